/*
 * Models the home page payload that Gson fills from JSON. The outer bean holds five sections under
 * their @SerializedName keys, and the static nested beans describe the overdue detail, notice
 * entries, shuffling entries, limit figures and version check. Every field is private and reached
 * only through plain getters and setters, so a section missing from the JSON stays null and each
 * caller has to check it. Most amounts, dates and codes are kept as Strings, leaving parsing and
 * arithmetic to the code that reads them.
 */
package com.melrefen.wallet.models.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * APP首页里面的各种对象属性
 */
public class AppBaseInfoBean {
    

    /**
     * 详细OverdueDetailBean的封装对象
     */
    @SerializedName("overdueDetail")
    private OverdueDetailBean overdueDetail;

    /**
     * 详细NoticeList的封装列表
     */
    @SerializedName("noticeList")
    private List<NoticeListBean> noticeList;

    /**
     * 详细ShufflingBean的封装列表
     */
    @SerializedName("shuffling")
    private List<ShufflingBean> shuffling;

    /**
     * 详细HomeLimitDisplayBean的封装对象
     */
    @SerializedName("homeLimitDisplay")
    private HomeLimitDisplayBean homeLimitDisplay;

    /**
     * 首页版本更新信息检查的信息
     */
    @SerializedName("versionCheck")
    private VersionCheckUpdateAppInfoBean versionCheck;

    /**
     * These accessors store and return references as given. Nothing copies the lists or nested
     * beans, so edits made through a returned object show up in this bean too, and a null passed
     * in simply replaces the section.
     */
    public void setHomeLimitDisplay(HomeLimitDisplayBean homeLimitDisplay) {
        this.homeLimitDisplay = homeLimitDisplay;
    }
    public void setNoticeList(List<NoticeListBean> noticeList) {
        this.noticeList = noticeList;
    }
    public void setOverdueDetail(OverdueDetailBean overdueDetail) {
        this.overdueDetail = overdueDetail;
    }
    public void setShuffling(List<ShufflingBean> shuffling) {
        this.shuffling = shuffling;
    }
    public HomeLimitDisplayBean getHomeLimitDisplay() {
        return homeLimitDisplay;
    }
    /**
     * Returns null rather than an empty list when the JSON had no noticeList key, because Gson
     * leaves an absent field untouched.
     */
    public List<NoticeListBean> getNoticeList() {
        return noticeList;
    }
    public OverdueDetailBean getOverdueDetail() {
        return overdueDetail;
    }
    public List<ShufflingBean> getShuffling() {
        return shuffling;
    }

    /**
     * The method names differ from the field and its JSON key versionCheck. Gson binds through the
     * field, so renaming these methods leaves parsing alone, while changing the annotation value
     * would not.
     */
    public VersionCheckUpdateAppInfoBean getVersionCheckUpdateAppInfoBean() {
        return versionCheck;
    }

    public void setVersionCheckUpdateAppInfoBean(VersionCheckUpdateAppInfoBean versionCheck) {
        this.versionCheck = versionCheck;
    }

    /**
     * Limit figures for the home page. Only dailyPayment is a number, and only showHiLoan and
     * hasLoanDue are booleans. The rest are Strings, so the JSON may carry either numbers or
     * preformatted text, such as the sample's totalLimit with a unit suffix.
     */
    public static class HomeLimitDisplayBean {
        /**
         * availableLimit : 390536.9938890287
         * totalLimit : 80万
         * usedLimit : 409063.00611097125
         * validPeriod : 2017-06-18
         * dailyPayment : 10000.0
         */

        @SerializedName("availableLimit")
        private String availableLimit;
        /**
         * The sample's available 390536.99… and used 409063.01… add to 799600, while totalLimit
         * arrives as text with a unit. The bean stores all three as given and derives none from
         * the others.
         */
        @SerializedName("totalLimit")
        private String totalLimit;
        @SerializedName("usedLimit")
        private String usedLimit;
        /**
         * validPeriod is a date held as text; nothing here parses or checks it.
         */
        @SerializedName("validPeriod")
        private String validPeriod;
        /**
         * A primitive double reads 0.0 when the key is missing, so an absent value looks the same
         * as a real zero; the String fields stay null instead.
         */
        @SerializedName("dailyPayment")
        private double dailyPayment;
        /**
         * isCashCredit, isHiCredit and isTicketCredit are String flags, not booleans, so callers
         * must compare them against the text the server sends.
         */
        @SerializedName("isCashCredit")
        private String isCashCredit;
        @SerializedName("totalCashLimit")
        private String totalCashLimit;
        @SerializedName("usedCashLimit")
        private String usedCashLimit;
        @SerializedName("availableCashLimit")
        private String availableCashLimit;
        @SerializedName("isHiCredit")
        private String isHiCredit;
        @SerializedName("hiTotalLimit")
        private String hiTotalLimit;
        @SerializedName("hiUsedLimit")
        private String hiUsedLimit;
        @SerializedName("hiAvailableCashLimit")
        private String hiAvailableCashLimit;
        @SerializedName("hiCreditStatus")
        private String hiCreditStatus;
        /**
         * showHiLoan, like hasLoanDue below, is a primitive boolean and so reads false when the
         * JSON leaves it out.
         */
        @SerializedName("showHiLoan")
        private boolean showHiLoan;
        @SerializedName("isTicketCredit")
        private String isTicketCredit;
        /**
         * ticketCreditStatus, hiCreditStatus and cashCreditStatus are raw String codes, and the
         * bean defines no constants for their values.
         */
        @SerializedName("ticketCreditStatus")
        private String ticketCreditStatus;

        @SerializedName("cashCreditStatus")
        private String cashCreditStatus;//现金额度状态
        /**
         * Fields ending in Number sit beside amounts of the same name without that suffix. Both
         * are Strings, and the bean never converts one into the other.
         */
        @SerializedName("availableCashLimitNumber")
        private String availableCashLimitNumber;//可用现金额度
        @SerializedName("availableLimitNumber")
        private String availableLimitNumber;//可用消费额度
        @SerializedName("dailyPaymentStr")
        private String dailyPaymentStr;//日授信还款金额
        @SerializedName("hasLoanDue")
        private boolean hasLoanDue;//是否有待还贷款

        @SerializedName("hiAvailableCashLimitNumber")
        private String hiAvailableCashLimitNumber;
        @SerializedName("hiTotalLimitNumber")
        private String hiTotalLimitNumber;

        @SerializedName("lateRepayDateStr")
        private String lateRepayDateStr;//最晚还款日

        /**
         * Each accessor below reads or writes its one field directly, with no parsing, formatting
         * or null handling.
         */
        public String getIsHiCredit() {
            return isHiCredit;
        }

        public void setIsHiCredit(String isHiCredit) {
            this.isHiCredit = isHiCredit;
        }

        public String getHiTotalLimit() {
            return hiTotalLimit;
        }

        public void setHiTotalLimit(String hiTotalLimit) {
            this.hiTotalLimit = hiTotalLimit;
        }

        public String getHiUsedLimit() {
            return hiUsedLimit;
        }

        public void setHiUsedLimit(String hiUsedLimit) {
            this.hiUsedLimit = hiUsedLimit;
        }

        public String getHiAvailableCashLimit() {
            return hiAvailableCashLimit;
        }

        public void setHiAvailableCashLimit(String hiAvailableCashLimit) {
            this.hiAvailableCashLimit = hiAvailableCashLimit;
        }

        public String getIsTicketCredit() {
            return isTicketCredit;
        }

        public void setIsTicketCredit(String isTicketCredit) {
            this.isTicketCredit = isTicketCredit;
        }

        public String getTicketCreditStatus() {
            return ticketCreditStatus;
        }

        public void setTicketCreditStatus(String ticketCreditStatus) {
            this.ticketCreditStatus = ticketCreditStatus;
        }

        public String getAvailableLimit() {
            return availableLimit;
        }

        public void setAvailableLimit(String availableLimit) {
            this.availableLimit = availableLimit;
        }

        public String getTotalLimit() {
            return totalLimit;
        }

        public void setTotalLimit(String totalLimit) {
            this.totalLimit = totalLimit;
        }

        public String getUsedLimit() {
            return usedLimit;
        }

        public void setUsedLimit(String usedLimit) {
            this.usedLimit = usedLimit;
        }

        public String getValidPeriod() {
            return validPeriod;
        }

        public void setValidPeriod(String validPeriod) {
            this.validPeriod = validPeriod;
        }

        /**
         * Returns the raw double. The separate dailyPaymentStr field is filled independently from
         * the JSON and is not derived from this value.
         */
        public double getDailyPayment() {
            return dailyPayment;
        }

        public void setDailyPayment(double dailyPayment) {
            this.dailyPayment = dailyPayment;
        }

        public String getIsCashCredit() {
            return isCashCredit;
        }

        public void setIsCashCredit(String isCashCredit) {
            this.isCashCredit = isCashCredit;
        }

        public String getTotalCashLimit() {
            return totalCashLimit;
        }

        public void setTotalCashLimit(String totalCashLimit) {
            this.totalCashLimit = totalCashLimit;
        }

        public String getUsedCashLimit() {
            return usedCashLimit;
        }

        public void setUsedCashLimit(String usedCashLimit) {
            this.usedCashLimit = usedCashLimit;
        }

        public String getAvailableCashLimit() {
            return availableCashLimit;
        }

        public void setAvailableCashLimit(String availableCashLimit) {
            this.availableCashLimit = availableCashLimit;
        }

        public String getHiCreditStatus() {
            return hiCreditStatus;
        }

        public void setHiCreditStatus(String hiCreditStatus) {
            this.hiCreditStatus = hiCreditStatus;
        }

        /**
         * Primitive booleans get is-prefixed getters, here isShowHiLoan and later isHasLoanDue,
         * while the String flags keep get-prefixed names such as getIsHiCredit.
         */
        public boolean isShowHiLoan() {
            return showHiLoan;
        }

        public void setShowHiLoan(boolean showHiLoan) {
            this.showHiLoan = showHiLoan;
        }

        public String getCashCreditStatus() {
            return cashCreditStatus;
        }

        public void setCashCreditStatus(String cashCreditStatus) {
            this.cashCreditStatus = cashCreditStatus;
        }

        public String getAvailableCashLimitNumber() {
            return availableCashLimitNumber;
        }

        public void setAvailableCashLimitNumber(String availableCashLimitNumber) {
            this.availableCashLimitNumber = availableCashLimitNumber;
        }

        public String getAvailableLimitNumber() {
            return availableLimitNumber;
        }

        public void setAvailableLimitNumber(String availableLimitNumber) {
            this.availableLimitNumber = availableLimitNumber;
        }

        public String getDailyPaymentStr() {
            return dailyPaymentStr;
        }

        public void setDailyPaymentStr(String dailyPaymentStr) {
            this.dailyPaymentStr = dailyPaymentStr;
        }

        public boolean isHasLoanDue() {
            return hasLoanDue;
        }

        public void setHasLoanDue(boolean hasLoanDue) {
            this.hasLoanDue = hasLoanDue;
        }

        public String getHiAvailableCashLimitNumber() {
            return hiAvailableCashLimitNumber;
        }

        public void setHiAvailableCashLimitNumber(String hiAvailableCashLimitNumber) {
            this.hiAvailableCashLimitNumber = hiAvailableCashLimitNumber;
        }

        public String getHiTotalLimitNumber() {
            return hiTotalLimitNumber;
        }

        public void setHiTotalLimitNumber(String hiTotalLimitNumber) {
            this.hiTotalLimitNumber = hiTotalLimitNumber;
        }

        public String getLateRepayDateStr() {
            return lateRepayDateStr;
        }

        public void setLateRepayDateStr(String lateRepayDateStr) {
            this.lateRepayDateStr = lateRepayDateStr;
        }
    }

    /**
     * One entry of the shuffling list, pairing an image address with an address to open. The
     * sample imageUrl is a path with no scheme or host, and this bean does no joining, so the
     * reader has to resolve it.
     */
    public static class ShufflingBean {
        /**
         * imageUrl : /upload/picture/card/01dea5adf743e3e4672a0218b2bb6908
         */

        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * No sample is shown for openUrl; like every String here, it stays null when the key is
         * absent.
         */
        @SerializedName("openUrl")
        private String openUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }
    }

    /**
     * Overdue section: overdue is a boolean that reads false when missing, while closingDate and
     * overdueAmount are Strings. As in the sample, the amount keeps its two decimal places as
     * text.
     */
    public static class OverdueDetailBean {
        /**
         * closingDate : 2017-07-14
         * customerName : 张三
         * overdue : true
         * overdueAmount : 10000.00
         */

        @SerializedName("closingDate")
        private String closingDate;
        @SerializedName("customerName")
        private String customerName;
        @SerializedName("overdue")
        private boolean overdue;
        /**
         * Held as the literal text from the JSON, so no rounding happens on parse, and any
         * arithmetic needs an explicit conversion by the caller.
         */
        @SerializedName("overdueAmount")
        private String overdueAmount;

        public String getClosingDate() {
            return closingDate;
        }

        public void setClosingDate(String closingDate) {
            this.closingDate = closingDate;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public boolean isOverdue() {
            return overdue;
        }

        public void setOverdue(boolean overdue) {
            this.overdue = overdue;
        }

        public String getOverdueAmount() {
            return overdueAmount;
        }

        public void setOverdueAmount(String overdueAmount) {
            this.overdueAmount = overdueAmount;
        }
    }

    /**
     * Version check section. updateState and versionNo are Strings and the bean compares nothing,
     * so deciding whether an update applies, and how versionNo relates to versionNoLocal, is left
     * to the caller.
     */
    public static class VersionCheckUpdateAppInfoBean {
        /**
         * content : 1.修复已知BUG
         * createTime : 2017-07-13 11:14:15
         * platform : ANDROID
         * updateState : 0
         * versionNo : 1.0.1
         * versionNoLocal :
         */

        @SerializedName("content")
        private String content;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("platform")
        private String platform;
        /**
         * Gson stores a numeric JSON value, such as the sample's 0, here as its text, so compare
         * it with equals against strings.
         */
        @SerializedName("updateState")
        private String updateState;
        /**
         * url is mapped even though the sample above lacks it, so it is null whenever the server
         * leaves it out.
         */
        @SerializedName("url")
        private String url;
        @SerializedName("versionNo")
        private String versionNo;
        /**
         * The sample leaves versionNoLocal empty, so code reading it should expect an empty string
         * as well as null.
         */
        @SerializedName("versionNoLocal")
        private String versionNoLocal;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getUpdateState() {
            return updateState;
        }

        public void setUpdateState(String updateState) {
            this.updateState = updateState;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getVersionNoLocal() {
            return versionNoLocal;
        }

        public void setVersionNoLocal(String versionNoLocal) {
            this.versionNoLocal = versionNoLocal;
        }
    }

    /**
     * One notice entry. Only id is an int; isDelete, status and the time fields are Strings even
     * where the sample shows numbers, so they are compared as text.
     */
    public static class NoticeListBean {
        /**
         * author : SYNC
         * channel : android
         * content : 120
         * createTime : 2017-07-12 11:00:37
         * filePath : 1
         * id : 1
         * isDelete : 0
         * noticeTitle : 1111
         * source :
         * status : 15
         * updateTime : 11
         */

        @SerializedName("author")
        private String author;
        @SerializedName("channel")
        private String channel;
        @SerializedName("content")
        private String content;
        @SerializedName("createTime")
        private String createTime;
        /**
         * filePath is a plain String with no check that it names a file; the sample holds just 1.
         */
        @SerializedName("filePath")
        private String filePath;
        /**
         * A missing id reads 0, which cannot be told apart from a notice whose id really is 0.
         */
        @SerializedName("id")
        private int id;
        /**
         * isDelete is a String flag. The sample holds 0 in it, so callers test its text instead of
         * a boolean.
         */
        @SerializedName("isDelete")
        private String isDelete;
        @SerializedName("noticeTitle")
        private String noticeTitle;
        /**
         * The sample's source is empty, so both null and an empty string can occur here.
         */
        @SerializedName("source")
        private String source;
        @SerializedName("status")
        private String status;
        @SerializedName("updateTime")
        private String updateTime;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * Returns the primitive id, which is never null, unlike the String getters beside it.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
