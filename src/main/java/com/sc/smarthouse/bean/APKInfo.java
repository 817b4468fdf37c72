/*
 * Public-field holder for an app version with its download link and upgrade notes; toString prints
 * UpgradeDesc under the label updateDesc.
 */
package com.sc.smarthouse.bean;

public class APKInfo {
    public int VerCode;
    public String VerName;
    public String DownURL;
    public String UpgradeDesc;

    @Override
    public String toString() {
        return "APKInfo{" +
                "verCode=" + VerCode +
                ", verName='" + VerName + '\'' +
                ", downURL='" + DownURL + '\'' +
                ", updateDesc='" + UpgradeDesc + '\'' +
                '}';
    }
}
