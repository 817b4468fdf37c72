/*
 * Parses a three-item curtain script into a CurtainDevice named by the constructor argument. The
 * second item is the node code; the third is a two-character index followed by a two-character
 * action.
 */
package com.sc.smarthouse.bean;

public class CurtainCommand implements ISceneScriptCommand {

    private String nodeName = "";
    private static final int CURTAIN_TEM_COUNT = 3;

    public CurtainCommand() {
    }

    public CurtainCommand(String nodeName) {
        this.nodeName = nodeName;
    }

    @Override
    public ISceneDevice parse(String script) {
        String[] items = script.split(ISceneScriptCommand.SEPERATOR);
        // Any other item count prints a stack trace and returns null; the first item is never
        // checked.
        if (items.length != CURTAIN_TEM_COUNT) {
            try {
                throw new Exception("script is not valid param!");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        CurtainDevice device = new CurtainDevice();
        device.setNodeCode(items[1]);
        // A third item shorter than four characters makes substring throw out of parse.
        String index = items[2].substring(0,2);
        device.setNodeIndex(items[2].substring(0,2));

        String value = items[2].substring(2,4);
        // Matching is case-sensitive; anything other than FF or F0, such as F8, means pause.
        if (value.equals("FF")) {
            device.setStatusValue("1");//开
        } else if (value.equals("F0")) {
            device.setStatusValue("0");//关
        } else {
            device.setStatusValue("2");//暂停
        }
        device.setNodeName(nodeName);
        return device;
    }
}
