/*
 * Defines six task categories, each with a numeric id from 1 to 6 that DCTask reports as taskType.
 * typeId2Type converts a raw integer back into a constant.
 */
package com.dataeye;

/**
 * 任务类型
 */
public enum DCTaskType {

    /**
     * 新手任务
     */
    DC_GuideLine(1, "\u65b0\u624b\u4efb\u52a1"),

    /**
     * 主线任务
     */
    DC_MainLine(2, "\u4e3b\u7ebf\u4efb\u52a1"),

    /**
     * 支线任务
     */
    DC_BranchLine(3, "\u652f\u7ebf\u4efb\u52a1"),

    /**
     * 日常任务
     */
    DC_Daily(4, "\u65e5\u5e38\u4efb\u52a1"),

    /**
     * 活动任务
     */
    DC_Activity(5, "\u6d3b\u52a8\u4efb\u52a1"),

    /**
     * 其他任务
     */
    DC_Other(6, "\u5176\u4ed6\u4efb\u52a1");

    /**
     * This id is the only value kept from the constructor; the name argument is discarded.
     */
    int id;

    DCTaskType(int idx, String name) {
        id = idx;
    }

    public int val() {
        return id;
    }

    public static DCTaskType typeId2Type(int typeId) {
        switch (typeId) {
            // The default case falls through to case 6, so any unlisted id, negative ones
            // included, maps to DC_Other.
            default:
            case 6:
                return DC_Other;
            case 5:
                return DC_Activity;
            case 4:
                return DC_Daily;
            case 3:
                return DC_BranchLine;
            case 2:
                return DC_MainLine;
            case 1:
                return DC_GuideLine;
        }
    }
}
