/*
 * Presents a java.awt RenderedImage through the IRGBImage interface, with only the width and
 * height accessors reading from the wrapped image.
 */
package pl.pelbenix.pwr.image.model.wrapper;

import java.awt.image.RenderedImage;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Wraps a RenderedImage; only the image size is exposed, channel access is not supported.
 */
public class RenderedImageWrapper implements IRGBImage {
  private static final long serialVersionUID = 858328343657429800L;
  /**
   * Image whose dimensions getXSize and getYSize report.
   */
  private RenderedImage image;

  public RenderedImageWrapper(RenderedImage image) {
    this.image = image;
  }

  public IImageChannel getBlueChannel() {
    return null;
  }

  public IImageChannel getGreenChannel() {
    return null;
  }

  public IImageChannel getRedChannel() {
    return null;
  }

  public void setBlueChannel(IImageChannel blueChannel) {

  }

  public void setGreenChannel(IImageChannel greenChannel) {

  }

  public void setRedChannel(IImageChannel redChannel) {

  }

  public IImageChannel getChannel(int newNbr) {
    return null;
  }

  public int getNumberOfChannels() {
    return 0;
  }

  public int[] getSize() {
    return null;
  }

  /**
   * Width in pixels, read from the wrapped image on every call.
   */
  public int getXSize() {
    return image.getWidth();
  }

  /**
   * Height in pixels, read from the wrapped image on every call.
   */
  public int getYSize() {
    return image.getHeight();
  }

  public void setChannel(IImageChannel newChannel, int newNbr) {

  }

  public String getChannelName(int newNbr) {
    return null;
  }

}
