/*
 * Currency entry with an icon resource, a name and a code, plus a count the caller sets and a
 * conversion price kept as text. RateAPI wraps a list of these entries in its result field.
 */
package com.quavavel.blueberry.bean;

import java.util.List;

public class RateInfo {
    private String code;
    private String name;
    private String bankConversionPri;

    private int icon;
    private double count;

    public RateInfo(int icon, String name, String code) {
        this.icon = icon;
        this.name = name;
        this.code = code;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    /**
     * Parses the stored text on every call. A null value falls back to "100.00", giving 100.0.
     * Unparsable text such as "n/a" also gives 100, while "6.85" gives 6.85.
     */
    public double getBankConversionPri() {
        double result;
        try {
            result = Double.parseDouble(bankConversionPri == null ? "100.00" : bankConversionPri);
        } catch (NumberFormatException e) {
            result = 100;
        }
        return result;
    }

    public void setBankConversionPri(String bankConversionPri) {
        this.bankConversionPri = bankConversionPri;
    }

    public static class RateAPI{
        public List<RateInfo> result;
    }
}
