/*
 * Serializable bean for a bank account record: holder name, account number, bank name and code,
 * branch, card type, expiry date and status, all held as Strings. Values are set and read only
 * through plain accessors. No field is validated or formatted here, so whatever a setter receives,
 * null or empty included, is what the getter returns and what gets serialized.
 */
package com.nb.mobile.nbpay.bean;

import java.io.Serializable;

public class AccountInfo implements Serializable{

	private String accountName;
	private String accountNo;
	private String bankName;
	private String bankCode;
	private String branch;
	private String cardType;
	private String expireDate;
	private String status;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
