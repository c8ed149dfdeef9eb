/*
 * Mutable holder of the hardware a game needs (CPU, memory, video card, video memory, operating
 * system), all as display strings. Every field has a setter and no default, so a field that is
 * never set stays null.
 */
package com.gt.youxigt.bean;

/**
 * The hardware a game needs, filled by JsonParse.getGameHardWaveInfo.
 */
public class GameHardWareBean {
	private String cpu;
	private String memory;
	private String videoCard;
	private String videoMemory;
	private String opeSystem;

	public String getCpu() {
		return cpu;
	}
	public void setCpu(String cpu) {
		this.cpu = cpu;
	}
	public String getMemory() {
		return memory;
	}
	public void setMemory(String memory) {
		this.memory = memory;
	}
	public String getVideoCard() {
		return videoCard;
	}
	public void setVideoCard(String videoCard) {
		this.videoCard = videoCard;
	}
	public String getVideoMemory() {
		return videoMemory;
	}
	public void setVideoMemory(String videoMemory) {
		this.videoMemory = videoMemory;
	}
	public String getOpeSystem() {
		return opeSystem;
	}
	public void setOpeSystem(String opeSystem) {
		this.opeSystem = opeSystem;
	}
}
