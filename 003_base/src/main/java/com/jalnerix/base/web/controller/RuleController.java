/*
 * Registers a REST controller under /rule that declares no handler methods.
 */
package com.jalnerix.base.web.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rule")
public class RuleController {

}
