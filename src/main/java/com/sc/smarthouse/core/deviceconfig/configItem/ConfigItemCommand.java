/*
 * One-byte codes 0x55, 0x56 and 0x57 for security, scene and command tasks.
 */
package com.sc.smarthouse.core.deviceconfig.configItem;

public final class ConfigItemCommand
{
    public static final byte TASK_SECURITY = 0x55;

    public static final byte TASK_SCENE = 0x56;

    public static final byte TASK_COMMAND = 0x57;
}
