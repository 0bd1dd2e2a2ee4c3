package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the news list endpoint: one page of articles. Cached, and a ListBean is passed
 * between screens as an Intent extra, so every class here is Serializable.
 */
public class NewsModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One page of articles.
     */
    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One article with its counters and the first comments.
         */
        public static class ListBean implements Serializable {

            private String post_id;
            private String news_title;
            private String news_author;
            private String news_author_pic;
            private String news_thumbnail;
            private String news_url;
            /** "1" when news_url is an article to show in the web view. */
            private String news_lx;
            /** Publication time, in milliseconds since the epoch. */
            private long creatdate;
            private String comment_num;
            /** Decimal count, as text. */
            private String like_num;
            /** 1 when the current user likes the article, else 0. */
            private int is_like;
            /** The first comments, at most two of which are shown. */
            private List<CommentListBean> comment_list;

            public String getPost_id() {
                return post_id;
            }

            public String getNews_title() {
                return news_title;
            }

            public String getNews_author() {
                return news_author;
            }

            public String getNews_author_pic() {
                return news_author_pic;
            }

            public String getNews_thumbnail() {
                return news_thumbnail;
            }

            public String getNews_url() {
                return news_url;
            }

            public String getNews_lx() {
                return news_lx;
            }

            public long getCreatdate() {
                return creatdate;
            }

            public String getComment_num() {
                return comment_num;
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

            public List<CommentListBean> getComment_list() {
                return comment_list;
            }

            /**
             * A comment shown under an article in the list.
             */
            public static class CommentListBean implements Serializable {

                private String nick_name;
                private String comment_content;

                public String getNick_name() {
                    return nick_name;
                }

                public String getComment_content() {
                    return comment_content;
                }
            }
        }
    }
}
