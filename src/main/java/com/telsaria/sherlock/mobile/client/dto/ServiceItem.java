/*
 * Holds a JobService together with a filename and a three-state background flag. equals and
 * hashCode read the same three fields in the same null-safe way, so two items with matching fields
 * also get matching hashes.
 */
package com.telsaria.sherlock.mobile.client.dto;

import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

import java.io.Serializable;

public class ServiceItem implements Serializable {
	public JobService service;
	public String filename;
	public Boolean showCustomBackground;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ServiceItem that = (ServiceItem) o;

		if (service != null ? !service.equals(that.service) : that.service != null) return false;
		if (filename != null ? !filename.equals(that.filename) : that.filename != null) return false;
		// A null showCustomBackground equals only another null, so null and Boolean.FALSE are
		// different values here.
		return showCustomBackground != null ? showCustomBackground.equals(that.showCustomBackground) : that.showCustomBackground == null;

	}

	@Override
	public int hashCode() {
		// Each null field adds 0, so an item whose three fields are all null hashes to 0.
		int result = service != null ? service.hashCode() : 0;
		result = 31 * result + (filename != null ? filename.hashCode() : 0);
		result = 31 * result + (showCustomBackground != null ? showCustomBackground.hashCode() : 0);
		return result;
	}
}
