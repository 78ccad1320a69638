/*
 * Serializable result holding two ContactsModel lists, notaddlist and addedlist. The getters
 * return the stored lists themselves, so a caller's changes show up here, and both are null until
 * set.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactResultModel implements Serializable{
        private ArrayList<ContactsModel> notaddlist;
    private ArrayList<ContactsModel> addedlist;

    public ArrayList<ContactsModel> getNotaddlist() {
        return notaddlist;
    }

    public void setNotaddlist(ArrayList<ContactsModel> notaddlist) {
        this.notaddlist = notaddlist;
    }

    public ArrayList<ContactsModel> getAddedlist() {
        return addedlist;
    }

    public void setAddedlist(ArrayList<ContactsModel> addedlist) {
        this.addedlist = addedlist;
    }
}
