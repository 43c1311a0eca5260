/*
 * Catalogue of permission requests, with one constant per screen or feature that needs a runtime
 * permission. Each constant bundles a title and explanatory content text, the array of Android
 * permission names to request, and a PermissionKey string naming the kind. PermissionUtil reads
 * getGroup() to build the request, and the title, content and key are exposed through getters.
 * Most constants reuse a library permission group, while the two phone constants each list a
 * single Manifest permission.
 */
package com.briletec.lib.permission;

import android.Manifest;

import com.yanzhenjie.permission.Permission;

/**
 * As an enum, each constant is a single instance shared by the whole process, so the setters below
 * change it for every later reader.
 */
public enum PermissionType {
    /**
     * Arguments follow the constructor order: title, content, permission-name array, then a
     * PermissionKey constant; every location constant here shares the library's location group and
     * the LOCATION key.
     */
    PERMISSION_LAUNCH_LOCATION("\u4f4d\u7f6e\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u7528\u4e8e\u5411\u4f60\u5c55\u793a\u672c\u5730\u76f8\u5173\u7684\u6587\u7ae0\u53ca\u8f66\u578b\u4fe1\u606f",
        Permission.Group.LOCATION, PermissionKey.LOCATION),
    /** 存储 */
    PERMISSION_LAUNCH_STORAGE("\u8bbf\u95ee\u7167\u7247\uff0c\u6587\u4ef6\u4f7f\u7528\u8bf4\u660e",
        "\u7528\u4e8e\u7f13\u5b58\u90e8\u5206\u56fe\u7247\uff0c\u89c6\u9891\u6587\u4ef6\u3002\u518d\u6d4f\u89c8\u5df2\u770b\u8fc7\u7684\u5185\u5bb9\u65f6\u4e3a\u60a8\u8282\u7701\u6d41\u91cf",
        Permission.Group.STORAGE, PermissionKey.STORAGE),

    /** 设备 */
    PERMISSION_LAUNCH_PHONE("\u8bbe\u5907\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u7528\u4e8e\u8bc6\u522b\u8bbe\u5907\uff0c\u8fdb\u884c\u4fe1\u606f\u63a8\u9001\u548c\u5b89\u5168\u4fdd\u8bc1\u7b49\u529f\u80fd",
        new String[]{
            Manifest.permission.READ_PHONE_STATE
        }, PermissionKey.PHONE_STATE),

    /** selectCity 位置 */
    PERMISSION_SELECTCITY_LOCATION("\u4f4d\u7f6e\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u7528\u4e8e\u5b9a\u4f4d\u60a8\u5f53\u524d\u6240\u5728\u57ce\u5e02", Permission
        .Group.LOCATION, PermissionKey.LOCATION),

    /** 位置 */
    PERMISSION_PUBLISH_LOCATION("\u4f4d\u7f6e\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u7528\u4e8e\u53d1\u5e03\u5185\u5bb9\u663e\u793a\u5f53\u524d\u4f4d\u7f6e\u4fe1\u606f", Permission.Group.LOCATION,
        PermissionKey.LOCATION),

    /** 相机 */
    PERMISSION_PUBLISH_CAMERA("\u76f8\u673a\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u9700\u8981\u60a8\u6388\u6743\u76f8\u673a\u6743\u9650\uff0c\u4ee5\u4fbf\u60a8\u4f7f\u7528\u53d1\u5e03\u56fe\u7247\u529f\u80fd",
        Permission.Group.CAMERA, PermissionKey
        .CAMERA),

    /** 存储 */
    PERMISSION_PUBLISH_STORAGE("\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u9700\u8981\u60a8\u6388\u6743\u5b58\u50a8\u6743\u9650\uff0c\u4ee5\u4fbf\u60a8\u4f7f\u7528\u53d1\u5e03\u56fe\u7247\u529f\u80fd",
        Permission.Group.STORAGE, PermissionKey
        .STORAGE),

    /** 录音 */
    PERMISSION_PUBLISH_MICROPHONE("\u5f55\u97f3\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u9700\u8981\u60a8\u6388\u6743\u5f55\u97f3\u6743\u9650\uff0c\u4ee5\u4fbf\u60a8\u4f7f\u7528\u53d1\u5e03\u89c6\u9891\u529f\u80fd",
        Permission.Group.MICROPHONE,
        PermissionKey.MICROPHONE),

    /** 附近卡车商家位置 */
    PERMISSION_SELECTCARMAIN_LOCATION("\u4f4d\u7f6e\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u7528\u4e8e\u4e3a\u60a8\u63a8\u8350\u9644\u8fd1\u7684\u5361\u8f66\u5546\u5bb6\u4fe1\u606f", Permission
        .Group.LOCATION, PermissionKey.LOCATION),

    /**养车服务位置 */
    PERMISSION_MAINTAINMAIN_LOCATION("\u4f4d\u7f6e\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u7528\u4e8e\u4e3a\u60a8\u63a8\u8350\u9644\u8fd1\u7684\u517b\u8f66\u670d\u52a1\u4fe1\u606f", Permission
        .Group.LOCATION, PermissionKey.LOCATION),

    /**直播列表位置 */
    PERMISSION_JXSLIVELIST_LOCATION("\u4f4d\u7f6e\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u7528\u4e8e\u76f4\u64ad\u663e\u793a\u5f53\u524d\u4f4d\u7f6e\u4fe1\u606f", Permission
        .Group.LOCATION, PermissionKey.LOCATION),

    /**购物指南拨打电话 */
    PERMISSION_SHOPPINGGUIDE_PHONE("\u62e8\u6253\u7535\u8bdd\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u9700\u8981\u60a8\u6388\u6743\u62e8\u6253\u7535\u8bdd\u6743\u9650\uff0c\u4ee5\u4fbf\u60a8\u4f7f\u7528\u62e8\u6253\u7535\u8bdd\u529f\u80fd",
        new String[]{
        Manifest.permission.CALL_PHONE}, PermissionKey.PHONE),

    /** 摄像头*/
    PERMISSION_CAPTURE_CAMERA("\u76f8\u673a\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u9700\u8981\u60a8\u6388\u6743\u76f8\u673a\u6743\u9650\uff0c\u4ee5\u4fbf\u60a8\u4f7f\u7528\u626b\u4e00\u626b\u529f\u80fd",
        Permission.Group.CAMERA, PermissionKey
        .CAMERA),

    /** 卡友互助位置 */
    PERMISSION_CORPSHOME_LOCATION("\u4f4d\u7f6e\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u7528\u4e8e\u4e3a\u60a8\u627e\u5230\u9644\u8fd1\u7684\u5361\u53cb\u4e92\u5e2e\u4e92\u52a9",
        Permission.Group.LOCATION,
        PermissionKey.LOCATION),

    /** 保存图片 */
    PERMISSION_BROWSE_IMAGE("\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u9700\u8981\u60a8\u6388\u6743\u5b58\u50a8\u6743\u9650\uff0c\u4ee5\u4fbf\u60a8\u4f7f\u7528\u4fdd\u5b58\u56fe\u7247\u529f\u80fd",
        Permission.Group.STORAGE, PermissionKey
        .STORAGE),

    /**webView位置 */
    PERMISSION_WEBVIEW_LOCATION("\u4f4d\u7f6e\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u7528\u4e8e\u5b9a\u4f4d\u60a8\u5f53\u524d\u6240\u5728\u57ce\u5e02", Permission.Group.LOCATION,
        PermissionKey.LOCATION),

    /**下载APK安装包 */
    PERMISSION_APK_UPDADE("\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u9700\u8981\u60a8\u6388\u6743\u5b58\u50a8\u6743\u9650\uff0c\u4ee5\u4fbf\u4fdd\u5b58\u4e0b\u8f7d\u7684\u5b89\u88c5\u5305",
        Permission.Group.STORAGE,
        PermissionKey.STORAGE),

    /**获取直播封面图 */
    PERMISSION_CREATELIVE_STORAGE("\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u9700\u8981\u60a8\u6388\u6743\u5b58\u50a8\u6743\u9650\uff0c\u4ee5\u4fbf\u83b7\u53d6\u76f4\u64ad\u5c01\u9762\u56fe",
        Permission.Group.STORAGE,
        PermissionKey.STORAGE),

    /**创建直播拍摄 */
    PERMISSION_CREATELIVE_CAMERA("\u76f8\u673a\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u9700\u8981\u60a8\u6388\u6743\u76f8\u673a\u6743\u9650\uff0c\u4ee5\u4fbf\u60a8\u4f7f\u7528\u62cd\u6444\u529f\u80fd",
        Permission.Group.CAMERA,
        PermissionKey.CAMERA),

    /** 头像上传*/
    PERMISSION_HEADICON_STORAGE("\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
        "\u9700\u8981\u60a8\u6388\u6743\u5b58\u50a8\u6743\u9650\uff0c\u4ee5\u4fbf\u60a8\u4f7f\u7528\u4e0a\u4f20\u56fe\u7247\u529f\u80fd",
        Permission.Group.STORAGE, PermissionKey
        .STORAGE);

    /**
     * Heading text, kept as a plain field so setTitle can replace it at run time.
     */
    private String   title;
    /**
     * Explanatory text paired with the title, naming the feature that needs the permission.
     */
    private String   content;
    /**
     * Permission names handed to the request library through getGroup; for the phone constants
     * this is a one-element array built inline.
     */
    private String[] group;
    /**
     * One of the PermissionKey strings; constants asking for the same kind, such as every location
     * constant, hold the same value.
     */
    private String   groupType;

    /**
     * Stores the four arguments as given, with no null checks, so the group field refers to the
     * very array that was passed in.
     */
    PermissionType(String title, String content, String[] group, String groupType) {
        this.title = title;
        this.content = content;
        this.group = group;
        this.groupType = groupType;
    }

    /**
     * Overwrites the heading on the shared constant; every later getTitle call on it sees the new
     * text.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same sharing as setTitle: the new content replaces it for all later readers.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Replaces the permission array for every later request built from this constant, because
     * PermissionUtil reads getGroup() on each request.
     */
    public void setGroup(String[] group) {
        this.group = group;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes what this constant
     * requests afterward.
     */
    public String[] getGroup() {
        return group;
    }

    /**
     * Accepts any string; nothing here checks it against PermissionKey.
     */
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * For example, PERMISSION_PUBLISH_CAMERA returns PermissionKey.CAMERA, "permission_camera".
     */
    public String getGroupType() {
        return groupType;
    }
}
