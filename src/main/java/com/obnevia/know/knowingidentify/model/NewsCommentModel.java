package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the comment list endpoint of an article: one page of comments.
 */
public class NewsCommentModel implements Serializable {

    /** 0 means success. */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * One page of comments and the article's total comment count.
     */
    public static class DataBean implements Serializable {

        private int totalcount;
        private List<ListBean> list;

        public int getTotalcount() {
            return totalcount;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One comment.
         */
        public static class ListBean implements Serializable {

            private String comment_id;
            /** Serial of the comment's author. */
            private String user_serial;
            private String nick_name;
            private String photo_url;
            private String comment_content;
            /** Comment time, in milliseconds since the epoch. */
            private long creatdate;
            /** Decimal count, as text. */
            private String like_num;
            /** 1 when the current user likes the comment, else 0. */
            private int is_like;

            public String getComment_id() {
                return comment_id;
            }

            public String getUser_serial() {
                return user_serial;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public String getComment_content() {
                return comment_content;
            }

            public long getCreatdate() {
                return creatdate;
            }

            public String getLike_num() {
                return like_num;
            }

            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }
        }
    }
}
