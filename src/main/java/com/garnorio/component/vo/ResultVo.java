package com.garnorio.component.vo;

import java.io.Serializable;

/**
 * One method's answer from the API server: the outcome, its message, the results and, for paged
 * lists, the total count and the page position.
 */
public class ResultVo<T> extends BaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean isSuccess;

    public String msg;

    public T results;

    /**
     * Zero makes BaseRequest clear its list and mark it complete.
     */
    public int count;

    public int curPage;

    public int totalPages;
}
