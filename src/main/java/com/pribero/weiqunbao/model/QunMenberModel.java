/*
 * Serializable member roster split into a single owner plus two FriendsModel lists, adminlist and
 * userlist.
 */
package com.pribero.weiqunbao.model;

import com.hyphenate.easeui.model.FriendsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class QunMenberModel implements Serializable{
    private FriendsModel owner;
    /**
     * The lists are stored and returned by reference and stay null until set, so check for null
     * before iterating.
     */
    private ArrayList<FriendsModel> adminlist;
    private ArrayList<FriendsModel> userlist;

    public FriendsModel getOwner() {
        return owner;
    }

    public void setOwner(FriendsModel owner) {
        this.owner = owner;
    }

    public ArrayList<FriendsModel> getAdminlist() {
        return adminlist;
    }

    public void setAdminlist(ArrayList<FriendsModel> adminlist) {
        this.adminlist = adminlist;
    }

    public ArrayList<FriendsModel> getUserlist() {
        return userlist;
    }

    public void setUserlist(ArrayList<FriendsModel> userlist) {
        this.userlist = userlist;
    }
}
