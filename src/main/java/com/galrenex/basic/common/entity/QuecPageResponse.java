package com.galrenex.basic.common.entity;

import java.util.List;

/**
 * One page of a list the cloud returns: the items and the paging numbers.
 */
public class QuecPageResponse<T> implements QuecBaseModel {
    private List<T> list;
    private int total;
    private int pageSize;
    private int pageNum;
    private int pages;

    /** A page with the given items and the paging numbers of source. */
    public static <T> QuecPageResponse<T> transform(QuecPageResponse<?> source, List<T> list) {
        QuecPageResponse<T> target = new QuecPageResponse<>();
        target.list = list;
        if (source != null) {
            target.total = source.total;
            target.pageSize = source.pageSize;
            target.pageNum = source.pageNum;
            target.pages = source.pages;
        }
        return target;
    }

    /** True while pages after this one hold more items. */
    public boolean hasMore() {
        return (long) pageNum * pageSize < total;
    }

    public boolean isFirstPage() {
        return pageNum <= 1;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
