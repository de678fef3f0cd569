package com.mogoo.common;

/** Stand-in for the Mogoo SDK: one payment order. */
public class PaymentTO {
	public String uid;
	public String usn;
	public String gid;
	public String sid;
	public String eif;
	public String nickname;
	public String fixedmoney;
	public String paymoney;
}
