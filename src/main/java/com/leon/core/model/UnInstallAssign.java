package com.leon.core.model;

/**
 * An app whose absence from the device is checked: its assign id and package name.
 */
public class UnInstallAssign {

    private String id;
    private String packageName;

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }
}
