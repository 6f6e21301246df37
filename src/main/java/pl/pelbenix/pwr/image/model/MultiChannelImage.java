/*
 * Base image that keeps an ordered list of channels, where a channel's list position is its number
 * for getChannel, setChannel and getChannelName. Image dimensions are read from channel 0 only.
 */
package pl.pelbenix.pwr.image.model;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.image.IImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class MultiChannelImage implements IImage {
	
	private static final long serialVersionUID = 7015786339793655866L;
	
	private List<IImageChannel> channels;
	
	public MultiChannelImage(int number, int sizeX, int sizeY) {
		channels = new ArrayList<IImageChannel>();
		for(int i = 0; i < number; ++i) {
			// A fresh factory on each loop step yields a separate channel object for each index.
			channels.add(new ImageChannelFactory(sizeX, sizeY).apply());
		}
	}
	
	public MultiChannelImage(List<IImageChannel> channels) {
		// The list is kept as given, not copied, so the caller and this image share it.
		this.channels = channels;
	}
	
	public MultiChannelImage(IImageChannel[] channels) {
		this.channels = new ArrayList<IImageChannel>();
		for(int i = 0; i < channels.length; ++i) {
			this.channels.add(channels[i]);
		}
	}

	@Override
	public int getNumberOfChannels() {
		return channels.size();
	}
	
	@Override
	public IImageChannel getChannel(int number) {
		return channels.get(number);
	}

	@Override
	public void setChannel(IImageChannel channel, int number) {
		// Replaces an existing slot only; the list never grows here.
		channels.set(number, channel);
	}
	
	@Override
	public int[] getSize() {
		return channels.get(0).getSize();
	}
	
	@Override
	public int getXSize() {
		return channels.get(0).getXSize();
	}
	
	@Override
	public int getYSize() {
		return channels.get(0).getYSize();
	}
	
	@Override
	public String getChannelName(int number) {
		// For example, number 2 gives "Channel2".
		return new StringBuilder("Channel").append(number).toString();
	}
}
