/*
 * Holds the error number, code and content of a like or click reply. content is text, so a result
 * is checked by string comparison.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 点赞/点击结果 (article/articlediggcheck, articlediggadd, articlediggdelete, articleclickadd; 视频和作品的同类接口):
 * {"error":0|1,"code":"10004"(未登录),"message","content":"true"|"false"|""}.
 */
public class ArticleDiggCheck {
    private int error;
    private String code;
    private String content;

    public int getError() {
        return error;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
