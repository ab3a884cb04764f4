/*
 * Pairs each scoring core type with a numeric code and a dotted type string. getCoreType turns a
 * code back into a constant, and getType, getValue and toString read the stored pair. Because
 * toString returns the dotted string, string concatenation shows that string rather than the
 * constant name, which name() still gives.
 */
package com.lanvatia.teacher.chivoxonline.model;

public enum CoreType {
    
    /**
     * Each constant stores its code and dotted string exactly as written here; getType and
     * toString return the string unchanged.
     */
    en_word_child(0xb0, "en.word.child"),
    en_sent_child(0xb1, "en.sent.child"),
    en_word_pron(0xb5, "en.word.pron"),
    cn_pred_raw(0xb7, "cn.pred.raw"),
    cn_pred_score(0xb8, "cn.pred.score"),
    en_word_score(0xc0, "en.word.score"),
    en_sent_score(0xc1, "en.sent.score"),
    en_pred_score(0xc2, "en.pred.score"),
    en_asr_rec(0xb4,"en.asr.rec"),
    cn_word_score(0xc3, "cn.word.score"),
    cn_sent_score(0xc4, "cn.sent.score"),
    cn_sent_rec(0xc8, "cn.sent.rec"),
    cn_sent_recscore(0xd4, "cn.sent.recscore"),
    cn_recscore_raw(0xd2, "cn.recscore.raw"),
    cn_rec_raw(0xd3, "cn.rec.raw"),
    en_sent_pron(0xc9, "en.sent.pron"),
    en_sent_rec(0xc5, "en.sent.rec"),
    en_sent_recscore(0xc6, "en.sent.recscore"),
    en_comm_cont(0xc7 , "en.comm.cont"),
    en_sent_syn(0xd5, "en.syn.sent"),
    cn_sent_syn(0xd6, "cn.syn.sent"),
    cn_sent_raw_new(0xb2,"cn.sent.raw.new"),
    cn_word_raw_new(0xb3, "cn.word.raw.new"),
    cn_sent_raw(0xd8 ,"cn.sent.raw"),
    cn_word_raw(0xd7 ,"cn.word.raw"),
    en_strn_exam(0xe1, "en.strn.exam"),
    en_scne_exam(0xe2, "en.scne.exam"),
    en_pqan_exam(0xe3, "en.pqan.exam"),
    en_q3a5_exam(0xe4, "en.q3a5.exam"),
    en_oesy_exam(0xe5, "en.oesy.exam"),
    en_pict_exam(0xe6, "en.pict.exam"),
    en_prtl_exam(0xe7, "en.prtl.exam"),
    en_prtlex_exam(0xe8, "en.prtlex.exam"),
    en_scneex_exam(0xb6, "en.scneex.exam"),
    en_choc_score(0xe9, "en.choc.score"),
    ;
    /**
     * The numeric code passed to the constructor; getValue returns it.
     */
    private int value;
    private String type;

    /**
     * Both arguments are stored as given, with no checks on range or format.
     */
    CoreType(int i,String s) {
        this.value = i;
        this.type = s;
    }
    /**
     * Uses a fixed switch rather than searching the values. Any code without a case returns
     * en_word_score, including codes held by some constants such as cn_recscore_raw's 0xd2. So
     * getCoreType(x.getValue()) gives back x only for the codes listed here.
     */
    public static CoreType getCoreType(int code) {
        switch (code) {
            case 0xb0:
                return en_word_child;
            case 0xb1:
                return en_sent_child;
            case 0xb2:
                return cn_sent_raw_new;
            case 0xb3:
                return cn_word_raw_new;
            case 0xb4:
                return en_asr_rec;
            case 0xb5:
                return en_word_pron;
            case 0xb6:
                return en_scneex_exam;
            case 0xb7:
                return cn_pred_raw;
            case 0xb8:
                return cn_pred_score;
            case 0xc0:
                return en_word_score;
            case 0xc1:
                return en_sent_score;
            case 0xc2:
                return en_pred_score;
            case 0xc3:
                return cn_word_score;
            case 0xc4:
                return cn_sent_score;
            case 0xc5:
                return en_sent_rec;
            case 0xc6:
                return en_sent_recscore;
            case 0xc7:
                return en_comm_cont;
            case 0xc8:
                return cn_sent_rec;
            case 0xd5:
                return en_sent_syn;
            case 0xd6:
                return cn_sent_syn;
            case 0xd7:
                return cn_word_raw;
            case 0xd8:
                return cn_sent_raw;
            case 0xe1:
                return en_strn_exam;
            case 0xe2:
                return en_scne_exam;
            case 0xe3:
                return en_pqan_exam;
            case 0xe4:
                return en_q3a5_exam;
            case 0xe5:
                return en_oesy_exam;
            case 0xe6:
                return en_pict_exam;
            case 0xe7:
                return en_prtl_exam;
            case 0xe8:
                return en_prtlex_exam;
            case 0xe9:
                return en_choc_score;
            default:
                return en_word_score;
        }
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }


    /**
     * Returns the dotted type string, so logging and String.valueOf show that string instead of
     * the constant name.
     */
    @Override
    public String toString() {
        return type;
    }


}
