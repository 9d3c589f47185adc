/*
 * Read-only state of one order: id, carrier type and number, Unino, NPOBAN, invoice number,
 * description, pay type and whether it can be cancelled. Strings start as "" and Cancelable starts
 * false. Because there are no setters, values change only when the fields are filled from outside.
 */
package com.telralor.mosorder.model.mos;

public class OrderStatus {
    private String Id = "";
    private String CarrierType = "";
    private String Unino = "";
    private String CarrierNo = "";
    private String NPOBAN = "";
    private String InvoiceNo = "";
    private String Desc = "";
    private String Paytype = "";
    private boolean Cancelable;

    public OrderStatus() {
    }

    public String getId() {
        return Id;
    }

    public String getCarrierType() {
        return CarrierType;
    }

    public String getUnino() {
        return Unino;
    }

    public String getCarrierNo() {
        return CarrierNo;
    }

    public String getNPOBAN() {
        return NPOBAN;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public String getDesc() {
        return Desc;
    }

    public String getPaytype() {
        return Paytype;
    }

    public boolean getCancelable() {
        return Cancelable;
    }
}
