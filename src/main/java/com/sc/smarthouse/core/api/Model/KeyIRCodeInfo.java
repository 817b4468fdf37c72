/*
 * Carries one key's status id, value and name, its show option and its learned IR code, and does
 * nothing beyond getting and setting these.
 */
package com.sc.smarthouse.core.api.Model;

/**
 * One learned key of an IR remote: the status it sets and the IR code, upper-case hex.
 */
public final class KeyIRCodeInfo {
    private int statusId;
    private int statusValue;
    private String statusName;
    private String showOption;
    /**
     * The setter stores the text unchanged and converts no case, so the upper-case hex form holds
     * only if every caller passes it that way.
     */
    private String irCode;

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    /**
     * This is read together with statusId, as the value that the key sets for that status.
     */
    public int getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getShowOption() {
        return showOption;
    }

    public void setShowOption(String showOption) {
        this.showOption = showOption;
    }

    public String getIrCode() {
        return irCode;
    }

    public void setIrCode(String irCode) {
        this.irCode = irCode;
    }
}
