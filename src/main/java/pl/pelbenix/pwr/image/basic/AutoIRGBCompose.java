package pl.pelbenix.pwr.image.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.model.RGBImage;

/***
 * 
 * On input must be GRAY (1 chan), LA (2chan) or RGB (3chan). For any other number of channels the result is null.
 *
 */
public class AutoIRGBCompose implements IOperator<IRGBImage>{
	private static final long serialVersionUID = -1821909807138979735L;

	private IImage input;
	
	public AutoIRGBCompose(IImage input){
		this.input = input;
	}
	
	public IRGBImage apply() {
		IRGBImage result = null;
		
		// Gray and two-channel input both repeat channel 0 for red, green and blue, so the second
		// channel of two-channel input never reaches the result.
		switch(input.getNumberOfChannels()){
		case 1: result = new RGBImage(input.getChannel(0), input.getChannel(0), input.getChannel(0)); break;
		case 2: result = new RGBImage(input.getChannel(0), input.getChannel(0), input.getChannel(0)); break;
		case 3: result = new RGBImage(input.getChannel(0), input.getChannel(1), input.getChannel(2)); break;
		}
		
		return result;
	}

}
