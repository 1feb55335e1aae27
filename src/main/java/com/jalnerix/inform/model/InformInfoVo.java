/*
 * Wraps one private list of QsnQuestions, with no accessors declared.
 */
package com.jalnerix.inform.model;

import java.util.List;

public class InformInfoVo {

    private List<QsnQuestions> qsnQuestionsList;

}
