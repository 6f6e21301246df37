/*
 * Wraps an image distance with a memo that is persisted to disk. Each result is keyed by the two
 * image names. The constructor loads any earlier cache file named after the wrapped measure. apply
 * fills the memo on misses and saves it now and then. Callers should call storeCache at the end to
 * save entries added since the last save.
 */
package pl.pelbenix.pwr.retrieval.distance;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.file.BinarySerializer;
import pl.pelbenix.pwr.image.basic.ImageSignature;

public class DistanceFileCache implements
		IOperator2P<Double, ImageSignature, ImageSignature> {

	private IOperator2P<Double, ImageSignature, ImageSignature> cachedDistance;
	private File cacheFolder;
	/**
	 * Maps first image name to second image name to distance. Order matters, so (a, b) and (b, a)
	 * are stored separately.
	 */
	private Map<String, Map<String, Double>> distanceCache;
	private int newDistances = 0;
	private int maxNewDistances = 10000;
	private long lastStoreStamp = 0;

	public DistanceFileCache(
			IOperator2P<Double, ImageSignature, ImageSignature> cachedDistance,
			File cacheFolder) {
		this.cachedDistance = cachedDistance;
		this.cacheFolder = cacheFolder;

		if (!this.cacheFolder.exists()) {
			this.cacheFolder.mkdirs();
		}

		loadCache();
	}

	private File getCacheFile() {
		// The file name comes from the wrapped measure's toString, so two measures with equal
		// strings share one cache file.
		return new File(cacheFolder, cachedDistance.toString() + ".cache");
	}

	private File getTempCacheFile() {
		return new File(cacheFolder, cachedDistance.toString() + ".temp");
	}

	@SuppressWarnings("unchecked")
	private void loadCache() {
		File cacheFile = getCacheFile();

		if (cacheFile.exists()) {
			distanceCache = (Map<String, Map<String, Double>>) BinarySerializer
					.deserializeObject(cacheFile);
			System.out.println("Distance cache loaded from "
					+ cacheFile.getPath());
		}

		// Covers both a missing file and a deserialization that yields null.
		if (distanceCache == null) {
			distanceCache = new HashMap<String, Map<String, Double>>();
			System.out.println("New distance cache created.");
		}

		lastStoreStamp = System.currentTimeMillis();
	}

	public void storeCache() {

		// Nothing is written unless entries were added since the last store.
		if (newDistances > 0) {
			System.out.println("Storing distance cache for "
					+ cachedDistance.toString());
			newDistances = 0;

			File cacheFile = getCacheFile();
			File tempCacheFile = getTempCacheFile();

			// The map is written to a temporary file first, and the old cache file is replaced
			// only if that write succeeds.
			if (BinarySerializer.serializeObject(tempCacheFile, distanceCache)) {
				if (cacheFile.exists()) {
					cacheFile.delete();
				}

				tempCacheFile.renameTo(cacheFile);
			}
		}

	}

	@Override
	public Double apply(ImageSignature image1, ImageSignature image2) {
		String key1 = image1.getName();
		String key2 = image2.getName();

		Map<String, Double> subCache = null;

		if (distanceCache.containsKey(key1)) {
			subCache = distanceCache.get(key1);
		} else {
			subCache = new HashMap<String, Double>();
			distanceCache.put(key1, subCache);
		}

		if (subCache.containsKey(key2)) {

			return subCache.get(key2);
		} else {

			Double dist = this.cachedDistance.apply(image1, image2);
			subCache.put(key2, dist);
			newDistances++;

			long stamp = System.currentTimeMillis();

			// Automatic saves need both more than 1,000,000 ms (about 16.7 minutes) since the last
			// save and at least 10000 new distances.
			if ((stamp - lastStoreStamp > 1000000)
					&& (newDistances >= maxNewDistances)) {
				storeCache();
				lastStoreStamp = System.currentTimeMillis();
			}

			return dist;
		}
	}

	@Override
	public String toString() {
		return cachedDistance.toString();
	}

}
