package com.raltanex.xinxinapp.bean;

/**
 * The element type of the list that SharedPreferencesUtil.getDataList reads back from JSON.
 */
public class Member_Lj {
}
