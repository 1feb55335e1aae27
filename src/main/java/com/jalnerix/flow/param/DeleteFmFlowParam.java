/*
 * Wraps one list of flow UUIDs, read from the JSON key flowUuids under default settings.
 */
package com.jalnerix.flow.param;

import lombok.Data;

import java.util.List;

@Data
public class DeleteFmFlowParam {

    private List<String> flowUuids;

}
