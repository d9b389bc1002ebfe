/*
 * Names four message kinds: panel initialization, progress, and one- or two-button dialogs.
 */
package com.garsafen.mobile.android.ui;

public enum MessageType {
    PanelInitialization,
    Progress,
    TwoButtonDialog,
    OneButtonDialog
}
