/*
 * Carries the outcome of a permission prompt to EventBus subscribers: the request type, plus
 * either whether the explanation dialog was confirmed or whether a permission was granted.
 */
package com.peltenor.yungangtong.event;

public class PushPermissionEvent {

    private int type;

    /**
     * Set only by the explanation dialog; null when the event comes from an actual permission
     * request, and isAllowPermission is null in the opposite case.
     */
    private Boolean clickConfirmBtn;

    private Boolean isAllowPermission;

    public PushPermissionEvent(int type, Boolean clickConfirmBtn, Boolean isAllowPermission) {
        this.type = type;
        this.clickConfirmBtn = clickConfirmBtn;
        this.isAllowPermission = isAllowPermission;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Boolean getClickConfirmBtn() {
        return clickConfirmBtn;
    }

    public void setClickConfirmBtn(boolean clickConfirmBtn) {
        this.clickConfirmBtn = clickConfirmBtn;
    }

    public Boolean getAllowPermission() {
        return isAllowPermission;
    }

    public void setAllowPermission(Boolean allowPermission) {
        isAllowPermission = allowPermission;
    }
}
