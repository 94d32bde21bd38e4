package com.lannevel.adx.sdk.entity;

import java.util.List;

/**
 * Stand-in for the maker's ad-exchange client (com.lannevel.adx.sdk): the ad settings the backend
 * answers on GET /adx/settings, read with Gson. Per slot ("as"): its waterfall entries ("wf.so")
 * and the error codes that are not reported ("ermr").
 */
public class AdSetting {
    public int code;
    public Data data;

    public static class Data {
        /** Compared by the app layer with its own flag text (notification, shortcuts). */
        public String is_tf;
        public boolean forbid_perm;
        public long full_bidding_slot_id = -1;
        public long splash_bidding_slot_id = -1;
        public List<Long> slot_id_buff;
        public long splash_timeout;
        public List<String> not_support_sdk;
        public boolean vivo_enable;
        public boolean close;
        public boolean logo_enable;
        public List<As> as;

        /** One ad slot. */
        public static class As {
            public long id;
            public String ad_id;
            public boolean full_scene;
            /** 0: the slot's entries only name its units, the SDK uses its fallback strategy; 1: they are its waterfall. */
            public int wf_switch = 1;
            /** How many requests the slot makes in parallel. */
            public int req_count = 1;
            public List<String> backup_sdk;
            public Wf wf;
            public Ermr ermr;

            public static class Wf {
                public List<So> so;

                /** One waterfall entry: network id, unit id, placement, price, position, validity (ms), kind. */
                public static class So {
                    public String id;
                    public String si;
                    public String pi;
                    public String cpm;
                    public String rpm;
                    public int pos;
                    public long vt;
                    public String vat;
                    public int st;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public String getPi() {
                        return pi;
                    }

                    public String getCpm() {
                        return cpm;
                    }

                    public String getRpm() {
                        return rpm;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getVat() {
                        return vat;
                    }
                }
            }

            /** Error codes not to report, unless the message holds one of er_ms. */
            public static class Ermr {
                public List<String> er_cd;
                public List<String> er_ms;

                public List<String> getEr_cd() {
                    return er_cd;
                }

                public List<String> getEr_ms() {
                    return er_ms;
                }
            }
        }
    }
}
