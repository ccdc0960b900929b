/*
 * Holds one ZTOURPHOTO row, filled through setters by Tour.getPhotos; of its fields, only the file
 * name and the description can be read back.
 */
package com.tellevan.mytourtalk.data;

public class TourPhoto extends DatabaseObject
{
	private int tourId;
	private String description;
	private String title;
	private String fileName;
	protected String tableName = "ZTOURPHOTO";
	private int order;
	
	/**
	 * Back-reference to the owning tour, set by Tour.getPhotos.
	 */
	@SuppressWarnings("unused")
	private Tour tour;
	
	public TourPhoto() {}
	
	public final String getFileName() {
		return this.fileName;
	}
	
	public final void setFileName(String fn) {
		this.fileName = fn;
	}
	
	public final void setOrder(int o) {
		this.order = o;
	}
	
	public final void setTourId(int id) {
		this.tourId = id;
	}
	
	public final void setTour(Tour t) {
		this.tour = t;
	}
	
	public final void setDescription(String d) {
		this.description = d;
	}
	
	public final void setTitle(String t) {
		this.title = t;
	}
	
	public final String getDescription() {
		return this.description;
	}
}
