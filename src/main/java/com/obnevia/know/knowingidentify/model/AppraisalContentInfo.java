/*
 * Holds a paged result as a three-level tree of plain mutable objects. The outer holder keeps an
 * int code, a message and one DataBean. The DataBean keeps five paging counters and a list of
 * ListBean records. Each ListBean keeps string fields for one record and its pictures, a matching
 * set of re_-prefixed fields, an untyped list and an int result. No method computes or checks
 * anything: every setter stores its argument as given, and every getter returns the stored value
 * or reference. All three classes implement Serializable, so the whole tree can go through Java
 * serialization together.
 */
package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;
import java.util.List;

/**
 * A fresh instance has code 0 and msg and data both null until the setters run. Nothing ties code
 * to whether data is present, so getData can return null whatever code holds.
 */
public class AppraisalContentInfo implements Serializable {

    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * Held by reference: getData hands out this same DataBean, so changes made through it show up
     * here and in toString.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Any int, negative or zero included, is stored unchanged, with no effect on msg or data.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Accepts null; toString then prints the text null inside the quotes.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Builds the text by plain concatenation. A fresh instance gives AppraisalContentInfo{code=0,
     * msg='null', data=null}, because a null String concatenates as null and msg is wrapped in
     * single quotes. A non-null data is printed through DataBean.toString.
     */
    @Override
    public String toString() {
        return "AppraisalContentInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be created and deserialized without an outer AppraisalContentInfo
     * instance. It must itself be Serializable, or serializing a holder whose data is non-null
     * throws NotSerializableException.
     */
    public static class DataBean implements Serializable{
        /**
         * Prints list through List.toString, which calls each element's toString. ListBean does
         * not override toString, so each element shows as its class name, an @ sign and a hex hash
         * code, not its field values. A null list prints as list=null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "totalcount=" + totalcount +
                    ", pagesize=" + pagesize +
                    ", pageCount=" + pageCount +
                    ", offset=" + offset +
                    ", pageNum=" + pageNum +
                    ", list=" + list +
                    '}';
        }

        /**
         * The five paging counters are independent ints that default to 0, and no setter derives
         * one from another or checks its range. For example, totalcount 45 with pagesize 10 does
         * not make pageCount 5 here: pageCount keeps whatever value was last set.
         */
        private int totalcount;
        private int pagesize;
        private int pageCount;
        private int offset;
        private int pageNum;
        /**
         * Null until set. The setter stores the caller's list reference without copying, so edits
         * to that list, or to the one getList returns, change this bean.
         */
        private List<ListBean> list;

        public int getTotalcount() {
            return totalcount;
        }

        public void setTotalcount(int totalcount) {
            this.totalcount = totalcount;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getOffset() {
            return offset;
        }

        /**
         * Stored as given, even if it disagrees with pageNum and pagesize, because nothing here
         * recomputes it.
         */
        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Accepts null or an empty list alike, and the two print differently in toString:
         * list=null versus list=[].
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record of a page. Every field is a String except list, which is an Object, and
         * appraisal_result, which is an int. No field is required or validated, and each String
         * field stays null until its setter runs.
         */
        public static class ListBean implements Serializable{

            private String id;
            private String brand;
            private String model;
            private String order_no;
            private String buy_url;
            private String content;
            /**
             * Held as a single String; nothing here splits it into separate pictures.
             */
            private String user_re_pics;
            private String kudong_pic;
            private String appearance_pic;
            private String trademark_pic;
            private String line_pic;
            private String insole_pic;
            private String boxside_pic;
            private String boxstamp_pic;
            private String orderdetail_pic;
            private String other1_pic;
            private String other2_pic;
            private String other3_pic;
            private String user_serial;
            private String create_date;
            /**
             * Kept as text, so any comparison against it has to use String equality. It is null
             * when unset, never an empty string by default.
             */
            private String appraisal_status;
            /**
             * A String rather than a boolean, so an unset value is null rather than false, and any
             * check on it compares text.
             */
            private String is_rePic;
            /**
             * The re_ fields from here through re_content pair one for one with the picture, date,
             * brand, model and content fields above. Each field is set on its own; nothing copies,
             * compares or falls back from one of a pair to the other.
             */
            private String re_appearance_pic;
            private String re_trademark_pic;
            private String re_line_pic;
            private String re_insole_pic;
            private String re_boxside_pic;
            private String re_boxstamp_pic;
            private String re_orderdetail_pic;
            private String re_other1_pic;
            private String re_other2_pic;
            private String re_other3_pic;
            private String re_create_date;
            private String re_brand;
            private String re_model;
            private String re_content;
            private String batch_no;
            private String disassemble;
            /**
             * Typed as Object, so any value can be stored here, and readers have to cast after an
             * instanceof check. When the record is serialized, the runtime value must itself be
             * Serializable, or writing fails with NotSerializableException.
             */
            private Object list;
            private String tag_ids;
            /**
             * The only primitive in the record. It defaults to 0, so a result that was never set
             * reads the same as an explicit 0.
             */
            private int appraisal_result;
            private String appraisal_date;
            private String summary;
            private String appraisal_type;
            private String nick_name;
            private String photo_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getBuy_url() {
                return buy_url;
            }

            public void setBuy_url(String buy_url) {
                this.buy_url = buy_url;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUser_re_pics() {
                return user_re_pics;
            }

            public void setUser_re_pics(String user_re_pics) {
                this.user_re_pics = user_re_pics;
            }

            public String getKudong_pic() {
                return kudong_pic;
            }

            public void setKudong_pic(String kudong_pic) {
                this.kudong_pic = kudong_pic;
            }

            public String getAppearance_pic() {
                return appearance_pic;
            }

            public void setAppearance_pic(String appearance_pic) {
                this.appearance_pic = appearance_pic;
            }

            public String getTrademark_pic() {
                return trademark_pic;
            }

            public void setTrademark_pic(String trademark_pic) {
                this.trademark_pic = trademark_pic;
            }

            public String getLine_pic() {
                return line_pic;
            }

            public void setLine_pic(String line_pic) {
                this.line_pic = line_pic;
            }

            public String getInsole_pic() {
                return insole_pic;
            }

            public void setInsole_pic(String insole_pic) {
                this.insole_pic = insole_pic;
            }

            public String getBoxside_pic() {
                return boxside_pic;
            }

            public void setBoxside_pic(String boxside_pic) {
                this.boxside_pic = boxside_pic;
            }

            public String getBoxstamp_pic() {
                return boxstamp_pic;
            }

            public void setBoxstamp_pic(String boxstamp_pic) {
                this.boxstamp_pic = boxstamp_pic;
            }

            public String getOrderdetail_pic() {
                return orderdetail_pic;
            }

            public void setOrderdetail_pic(String orderdetail_pic) {
                this.orderdetail_pic = orderdetail_pic;
            }

            public String getOther1_pic() {
                return other1_pic;
            }

            public void setOther1_pic(String other1_pic) {
                this.other1_pic = other1_pic;
            }

            public String getOther2_pic() {
                return other2_pic;
            }

            public void setOther2_pic(String other2_pic) {
                this.other2_pic = other2_pic;
            }

            public String getOther3_pic() {
                return other3_pic;
            }

            public void setOther3_pic(String other3_pic) {
                this.other3_pic = other3_pic;
            }

            public String getUser_serial() {
                return user_serial;
            }

            public void setUser_serial(String user_serial) {
                this.user_serial = user_serial;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getAppraisal_status() {
                return appraisal_status;
            }

            public void setAppraisal_status(String appraisal_status) {
                this.appraisal_status = appraisal_status;
            }

            /**
             * Returns the raw text, or null; no boolean conversion happens here.
             */
            public String getIs_rePic() {
                return is_rePic;
            }

            public void setIs_rePic(String is_rePic) {
                this.is_rePic = is_rePic;
            }

            public String getRe_appearance_pic() {
                return re_appearance_pic;
            }

            public void setRe_appearance_pic(String re_appearance_pic) {
                this.re_appearance_pic = re_appearance_pic;
            }

            public String getRe_trademark_pic() {
                return re_trademark_pic;
            }

            public void setRe_trademark_pic(String re_trademark_pic) {
                this.re_trademark_pic = re_trademark_pic;
            }

            public String getRe_line_pic() {
                return re_line_pic;
            }

            public void setRe_line_pic(String re_line_pic) {
                this.re_line_pic = re_line_pic;
            }

            public String getRe_insole_pic() {
                return re_insole_pic;
            }

            public void setRe_insole_pic(String re_insole_pic) {
                this.re_insole_pic = re_insole_pic;
            }

            public String getRe_boxside_pic() {
                return re_boxside_pic;
            }

            public void setRe_boxside_pic(String re_boxside_pic) {
                this.re_boxside_pic = re_boxside_pic;
            }

            public String getRe_boxstamp_pic() {
                return re_boxstamp_pic;
            }

            public void setRe_boxstamp_pic(String re_boxstamp_pic) {
                this.re_boxstamp_pic = re_boxstamp_pic;
            }

            public String getRe_orderdetail_pic() {
                return re_orderdetail_pic;
            }

            public void setRe_orderdetail_pic(String re_orderdetail_pic) {
                this.re_orderdetail_pic = re_orderdetail_pic;
            }

            public String getRe_other1_pic() {
                return re_other1_pic;
            }

            public void setRe_other1_pic(String re_other1_pic) {
                this.re_other1_pic = re_other1_pic;
            }

            public String getRe_other2_pic() {
                return re_other2_pic;
            }

            public void setRe_other2_pic(String re_other2_pic) {
                this.re_other2_pic = re_other2_pic;
            }

            public String getRe_other3_pic() {
                return re_other3_pic;
            }

            public void setRe_other3_pic(String re_other3_pic) {
                this.re_other3_pic = re_other3_pic;
            }

            public String getRe_create_date() {
                return re_create_date;
            }

            public void setRe_create_date(String re_create_date) {
                this.re_create_date = re_create_date;
            }

            public String getRe_brand() {
                return re_brand;
            }

            public void setRe_brand(String re_brand) {
                this.re_brand = re_brand;
            }

            public String getRe_model() {
                return re_model;
            }

            public void setRe_model(String re_model) {
                this.re_model = re_model;
            }

            public String getRe_content() {
                return re_content;
            }

            public void setRe_content(String re_content) {
                this.re_content = re_content;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }

            public String getDisassemble() {
                return disassemble;
            }

            public void setDisassemble(String disassemble) {
                this.disassemble = disassemble;
            }

            /**
             * Returns whatever object was stored, so its type has to be checked before any cast.
             */
            public Object getList() {
                return list;
            }

            /**
             * Accepts any object, including null, with no type check at the time it is stored.
             */
            public void setList(Object list) {
                this.list = list;
            }

            public String getTag_ids() {
                return tag_ids;
            }

            public void setTag_ids(String tag_ids) {
                this.tag_ids = tag_ids;
            }

            public int getAppraisal_result() {
                return appraisal_result;
            }

            /**
             * Stores any int unchanged, negative values included; the type is int, so null cannot
             * be passed here.
             */
            public void setAppraisal_result(int appraisal_result) {
                this.appraisal_result = appraisal_result;
            }

            public String getAppraisal_date() {
                return appraisal_date;
            }

            public void setAppraisal_date(String appraisal_date) {
                this.appraisal_date = appraisal_date;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getAppraisal_type() {
                return appraisal_type;
            }

            public void setAppraisal_type(String appraisal_type) {
                this.appraisal_type = appraisal_type;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            /**
             * Like every other setter in this record, stores the string as given, with no
             * trimming, format check or null check.
             */
            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }
        }
    }
}
