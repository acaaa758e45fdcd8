/*
 * Public string fields for one item's cover, title, object id, content URL, content type and page
 * URL.
 */
package com.garnorio.component.vo;

public class AdVo extends BaseVo {

    public String cover;

    public String title;

    public String object_id;

    public String content_url;

    public String content_type;

    public String page_url;
}
