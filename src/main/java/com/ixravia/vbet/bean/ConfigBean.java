package com.ixravia.vbet.bean;

import java.io.Serializable;

/**
 * The resource package to fetch, as ResourceUpdateActivity receives it in its "config_key" extra.
 */
public class ConfigBean implements Serializable {

    /**
     * null until it is set, so readers must check it before chaining calls on getData().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The resource version, a double as a JSON number parses, such as 20221124.0.
         */
        private double number_version;
        /**
         * The zip archive's URL.
         */
        private String address;

        /**
         * String.valueOf(20221124.0) gives "2.0221124E7", whereas AppUtils.formatVersion(v, 0)
         * gives "20221124".
         */
        public double getNumber_version() {
            return number_version;
        }

        public void setNumber_version(double number_version) {
            this.number_version = number_version;
        }

        /**
         * The zip archive's URL; its last path segment names the saved file in
         * FileUtils.getArchiveFile.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
