package com.intellij.ide.account;

import com.intellij.assets.model.AssetsListener;

/** A licence record: its id, time stamp, product, code, number and licensee. */
public class BuildInfo implements AssetsListener {
  private final String id;
  private final long stamp;
  private final String product;
  private final String code;
  /**
   * A plain int; no range is checked here.
   */
  private final int number;
  private final String owner;
  private final String contact;
  private final String organization;

  /**
   * Values are stored as given, nulls included. The key sits between number and owner, while
   * LicenseInfo.createRecord takes it last.
   */
  public BuildInfo(String id, long stamp, String product, String code, int number, long key,
                   String owner, String contact, String organization) {
    this.id = id;
    this.stamp = stamp;
    this.product = product;
    this.code = code;
    this.number = number;
    this.owner = owner;
    this.contact = contact;
    this.organization = organization;
  }

  public String getId() { return id; }

  public long getStamp() { return stamp; }

  public String getProduct() { return product; }

  public String getCode() { return code; }

  public int getNumber() { return number; }

  public String getOwner() { return owner; }

  public String getContact() { return contact; }

  public String getOrganization() { return organization; }
}
