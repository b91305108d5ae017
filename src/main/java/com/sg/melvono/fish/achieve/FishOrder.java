package com.sg.melvono.fish.achieve;

/**
 * A purchase order row of fish_order_new: what was bought, for how much, and how it was paid.
 */
public class FishOrder {
	private int oid;
	private String orderid;
	private int coin;
	private float money;
	private String itemname;
	private int payflat;
	private int currency;

	public int getOid() { return oid; }
	public void setOid(int oid) { this.oid = oid; }
	public String getOrderid() { return orderid; }
	public void setOrderid(String orderid) { this.orderid = orderid; }
	public int getCoin() { return coin; }
	public void setCoin(int coin) { this.coin = coin; }
	public float getMoney() { return money; }
	public void setMoney(float money) { this.money = money; }
	public String getItemname() { return itemname; }
	public void setItemname(String itemname) { this.itemname = itemname; }
	public int getPayflat() { return payflat; }
	public void setPayflat(int payflat) { this.payflat = payflat; }
	public int getCurrency() { return currency; }
	public void setCurrency(int currency) { this.currency = currency; }
}
