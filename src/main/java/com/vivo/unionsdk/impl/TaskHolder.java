package com.vivo.unionsdk.impl;

// Carries the InitTask whose activity ReportTask opens the sign-in page from.
public class TaskHolder {
    public final InitTask owner;

    public TaskHolder(InitTask owner) {
        this.owner = owner;
    }
}
