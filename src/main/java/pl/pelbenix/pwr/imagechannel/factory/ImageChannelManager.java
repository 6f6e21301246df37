package pl.pelbenix.pwr.imagechannel.factory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

/**
 * Keeps queues of image channels by size (not thread safe). Channels should be
 * returned when they are no longer used.
 */
public class ImageChannelManager {

    /**
     * Channels handed out by get minus channels given back by ret. It is static and shared by
     * every caller, and reset leaves it unchanged.
     */
    private static int imageCounter = 0;
    /*
	 * Lookup table, used for int[] size -> queue of image channels
	 */
	private static Map<List<Integer>, Queue<IImageChannel>> availableImages = new HashMap<List<Integer>, Queue<IImageChannel>>();
	
	
	/**
	 * Gets an image channel with given size, if it is necessary create one.
	 * 
	 * @param i
	 *            x size
	 * @param j
	 *            y size
	 * @param requestClear
	 *            clear image, or just use as it is from queue
	 * @return image channel with specified size
	 */
	public static IImageChannel get(int i, int j, boolean requestClear) {
		// A List of Integers compares by value, so any two requests with equal sizes find the same
		// queue. An int[] key would compare by identity and never match.
		List<Integer> size = Arrays.asList(i, j);

		/*
		 * Reuse a queued channel of this size, if there is one.
		 */
		IImageChannel result = null;
		if (availableImages.containsKey(size)) {
			Queue<IImageChannel> queue = availableImages.get(size);
			if (queue.size() > 0) {
				// With requestClear false the channel keeps whatever values it held when it was
				// returned.
				result = queue.poll();
				// Reused and new channels are both counted as outstanding.
				imageCounter++;
				if (requestClear)
					result.reset();
				return result;
			}
		}

		/*
		 * Just create a new Channel, because there are no currently available,
		 * or just there are not any in given size.
		 */
		result = new ImageChannel(i, j);
		imageCounter++;
		System.out.println("Stacked image channels:" + imageCounter);
		return result;
	}

	/**
	 * Gets an image with size pointed out by other channel.
	 * 
	 * @param sourceChannel
	 *            channel used to define size
	 * @param requestClear
	 *            determines, if channel should have all values set to 0.
	 * @return image channel with specified size
	 */
	public static IImageChannel get(IImageChannel sourceChannel,
			boolean requestClear) {
		return get(sourceChannel.getXSize(), sourceChannel.getYSize(),
				requestClear);
	}

	/**
	 * Gets an image with size pointed out by other channel. By default it sets
	 * to zero.
	 * 
	 * @param sourceChannel
	 *            channel used to define size
	 * @return image channel with specified size
	 */
	public static IImageChannel get(IImageChannel sourceChannel) {
		return get(sourceChannel.getXSize(), sourceChannel.getYSize(), true);
	}

	/**
	 * Gets an image with size specified in given array. By default clears image
	 * data.
	 * 
	 * @param size
	 *            int[] x,y
	 * @return image channel with specified size
	 */
	public static IImageChannel get(int[] size) {
		return get(size[0], size[1], true);
	}

	/**
	 * Returns the channel to the manager.
	 */
	public static void ret(IImageChannel channel) {
		// Any channel is accepted, including one not obtained from get. Returning the same channel
		// twice queues it twice, so two later get calls would share it.
		List<Integer> size = Arrays.asList(channel.getXSize(), channel.getYSize());
		if (!availableImages.containsKey(size))
			availableImages.put(size, new LinkedList<IImageChannel>());
		availableImages.get(size).add(channel);
		
		imageCounter--;
	}

	/**
	 * Clears all queues of image channels.
	 * 
	 */
	public static void reset() {
		// Drops the queued channels so they can be garbage collected. Channels already handed out
		// can still be returned later.
		availableImages.clear();
	}

}
