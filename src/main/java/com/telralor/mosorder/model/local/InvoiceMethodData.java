package com.telralor.mosorder.model.local;

/**
 * One invoice method of Utility.getInvoiceMethodList: its Utility.INVOICE_METHOD_* code and title.
 */
public class InvoiceMethodData {

    private int method;
    private String title;

    public InvoiceMethodData(int method, String title) {
        this.method = method;
        this.title = title;
    }
}
