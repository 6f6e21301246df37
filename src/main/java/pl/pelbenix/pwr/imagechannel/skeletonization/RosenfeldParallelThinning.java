/*
 * Builds two static lookup tables once, when the class is initialized, and shares them across all
 * instances: a 512-entry byte array in which only the listed indices hold 1, and an array of four
 * single-bit integer masks. Both tables are filled inside the static block before being assigned
 * to the fields, so any code in the class sees them complete. The class implements the
 * one-argument operator interface, taking an image channel and returning an image channel.
 */
package pl.pelbenix.pwr.imagechannel.skeletonization;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class RosenfeldParallelThinning 
	implements IOperator1P<IImageChannel, IImageChannel>
{
    /**
     * Lookup table with entries that are either 0 or 1. Valid indices run from 0 to 511, so any
     * index fitting in nine bits can be looked up without a range check.
     */
    static byte[] delete;
    /**
     * Four masks, each with exactly one bit set. In order they are 128, 2, 32 and 8, meaning bits
     * 7, 1, 5 and 3. All of them lie within the low byte, so any combination of them stays inside
     * the 0..511 index range of the byte table.
     */
    static int[] masks;
    
    /**
     * The JVM runs this block once during class initialization, before any instance exists and
     * before any static field is read, so no other method can observe the tables half-filled.
     */
    static
    {
        // A new Java byte array starts as all zeros. Only the indices assigned below become 1, and
        // every other index from 0 to 511 stays 0.
        byte[] deletable = new byte[512];
        deletable[19] = 1;
        deletable[22] = 1;
        deletable[23] = 1;
        deletable[25] = 1;
        deletable[26] = 1;
        deletable[27] = 1;
        deletable[30] = 1;
        deletable[31] = 1;
        deletable[50] = 1;
        deletable[51] = 1;
        deletable[52] = 1;
        deletable[54] = 1;
        deletable[55] = 1;
        deletable[58] = 1;
        deletable[59] = 1;
        deletable[62] = 1;
        deletable[63] = 1;
        deletable[88] = 1;
        deletable[89] = 1;
        deletable[90] = 1;
        deletable[91] = 1;
        deletable[94] = 1;
        deletable[95] = 1;
        deletable[122] = 1;
        deletable[123] = 1;
        deletable[126] = 1;
        deletable[127] = 1;
        deletable[152] = 1;
        deletable[153] = 1;
        deletable[154] = 1;
        deletable[155] = 1;
        deletable[158] = 1;
        deletable[159] = 1;
        deletable[176] = 1;
        deletable[178] = 1;
        deletable[179] = 1;
        deletable[180] = 1;
        deletable[182] = 1;
        deletable[183] = 1;
        deletable[184] = 1;
        deletable[185] = 1;
        deletable[186] = 1;
        deletable[187] = 1;
        deletable[188] = 1;
        deletable[189] = 1;
        deletable[190] = 1;
        deletable[191] = 1;
        deletable[208] = 1;
        deletable[216] = 1;
        deletable[217] = 1;
        deletable[218] = 1;
        deletable[219] = 1;
        deletable[222] = 1;
        deletable[223] = 1;
        deletable[240] = 1;
        deletable[242] = 1;
        deletable[243] = 1;
        deletable[244] = 1;
        deletable[246] = 1;
        deletable[247] = 1;
        deletable[248] = 1;
        deletable[249] = 1;
        deletable[250] = 1;
        deletable[251] = 1;
        deletable[252] = 1;
        deletable[253] = 1;
        deletable[254] = 1;
        deletable[255] = 1;
        deletable[304] = 1;
        deletable[306] = 1;
        deletable[307] = 1;
        deletable[308] = 1;
        deletable[310] = 1;
        deletable[311] = 1;
        deletable[314] = 1;
        deletable[315] = 1;
        deletable[318] = 1;
        deletable[319] = 1;
        deletable[378] = 1;
        deletable[379] = 1;
        deletable[382] = 1;
        deletable[383] = 1;
        deletable[400] = 1;
        deletable[408] = 1;
        deletable[409] = 1;
        deletable[410] = 1;
        deletable[411] = 1;
        deletable[414] = 1;
        deletable[415] = 1;
        deletable[432] = 1;
        deletable[434] = 1;
        deletable[435] = 1;
        deletable[436] = 1;
        deletable[438] = 1;
        deletable[439] = 1;
        deletable[440] = 1;
        deletable[441] = 1;
        deletable[442] = 1;
        deletable[443] = 1;
        deletable[444] = 1;
        deletable[445] = 1;
        deletable[446] = 1;
        deletable[447] = 1;
        deletable[464] = 1;
        deletable[472] = 1;
        deletable[473] = 1;
        deletable[474] = 1;
        deletable[475] = 1;
        deletable[478] = 1;
        deletable[479] = 1;
        deletable[496] = 1;
        deletable[498] = 1;
        deletable[499] = 1;
        deletable[500] = 1;
        deletable[502] = 1;
        deletable[503] = 1;
        deletable[504] = 1;
        deletable[505] = 1;
        deletable[506] = 1;
        deletable[507] = 1;
        deletable[508] = 1;
        deletable[509] = 1;
        deletable[510] = 1;
        deletable[511] = 1;
        
        // The static field is assigned only after every entry has been set.
        delete = deletable;
        
        // The masks are stored in the order 7, 1, 5, 3. Code that loops over them depends on this
        // order.
        int[] linearMasks = new int[]
       	{
        1 << 7, 1 << 1, 1 << 5, 1 << 3
       	};
        masks = linearMasks;
    }
    
    
    public IImageChannel apply(IImageChannel skeleton) 
    {
    return null;
    }
}
