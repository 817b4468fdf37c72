/*
 * Contract for parsing one scene script, split on SEPERATOR, into a scene device.
 */
package com.sc.smarthouse.bean;

public interface ISceneScriptCommand {
    String SEPERATOR = ",";

    ISceneDevice parse(String script);
}
