/*
 * Holds literal attribute ids grouped into int arrays, plus int fields that name slots inside
 * particular arrays, so code can address a slot through a field instead of a bare number. Every
 * value is a literal set in the single static initializer, which the JVM runs once when the class
 * is first initialized. None of the fields is final, so none is a compile-time constant, and the
 * first read of any field triggers that initializer rather than seeing a default 0 or null. Each
 * index field belongs to the array named by the text before "Index", and its value equals the
 * number after it. The class declares no instance members, so it serves only as a holder of static
 * state.
 */
package app.resources;

/**
 * Styled attribute id arrays and the positions of attributes within them.
 * Each array is named after the hex id of its first attribute and its length;
 * each index is named after its array and the position it holds.
 */
public abstract class ResourceIds {
  /**
   * Index fields for attrs010100d4Len8 cover all eight slots, 0 through 7. Worked example:
   * attrs010100d4Len8Index3 is 3, and slot 3 of that array holds 2130903367, which is 0x7f030147.
   * The same id sits at slot 9 of attrs010100d4Len21 and at slot 1 of attrs7f03004bLen11. An index
   * is therefore only meaningful with the array its name starts with. Used on another array, it
   * reads a different attribute or runs past the end of a shorter one.
   */
  public static int attrs010100d4Len8Index0;
  public static int attrs010100d4Len8Index1;
  public static int attrs010100d4Len8Index2;
  public static int attrs010100d4Len8Index3;
  public static int attrs010100d4Len8Index4;
  public static int attrs010100d4Len8Index5;
  public static int attrs010100d4Len8Index6;
  public static int attrs010100d4Len8Index7;
  /**
   * Slots of attrs7f030230Len2, which holds the two consecutive ids 2130903600 and 2130903601.
   * Index0 reads the first and Index1 the second. Any value of 2 or more would throw
   * ArrayIndexOutOfBoundsException on this array.
   */
  public static int attrs7f030230Len2Index0;
  public static int attrs7f030230Len2Index1;
  /**
   * Fields for attrs01010139Len9 begin at slot 1. Slot 0, which holds 16843065 (0x01010139), has
   * no named field in this class. Index1 reads 2130903465, and Index8 reads the last slot,
   * 2130903981.
   */
  public static int attrs01010139Len9Index1;
  public static int attrs01010139Len9Index2;
  public static int attrs01010139Len9Index3;
  public static int attrs01010139Len9Index4;
  public static int attrs01010139Len9Index5;
  public static int attrs01010139Len9Index6;
  public static int attrs01010139Len9Index7;
  public static int attrs01010139Len9Index8;
  /**
   * Fields for attrs0101011fLen18 run from slot 0 to slot 16 of its eighteen. Slot 17, holding
   * 2130903804, has no named field here. Index2 reads 2130903115, while attrs0101011fLen8Index2
   * reads 2130903090. The two arrays share their first id but not their layout, so only the Len
   * part of the name keeps their index sets apart.
   */
  public static int attrs0101011fLen18Index0;
  public static int attrs0101011fLen18Index1;
  public static int attrs0101011fLen18Index2;
  public static int attrs0101011fLen18Index3;
  public static int attrs0101011fLen18Index4;
  public static int attrs0101011fLen18Index5;
  public static int attrs0101011fLen18Index6;
  public static int attrs0101011fLen18Index7;
  public static int attrs0101011fLen18Index8;
  public static int attrs0101011fLen18Index9;
  public static int attrs0101011fLen18Index10;
  public static int attrs0101011fLen18Index11;
  public static int attrs0101011fLen18Index12;
  public static int attrs0101011fLen18Index13;
  public static int attrs0101011fLen18Index14;
  public static int attrs0101011fLen18Index15;
  public static int attrs0101011fLen18Index16;
  /**
   * The only named slot of attrs0101013fLen13. Its value 3 selects 2130903179, which is
   * 0x7f03008b. Slots 0 and 1 hold the two 0x0101 ids 16843071 and 16843072, and slot 2 holds
   * 2130903178.
   */
  public static int attrs0101013fLen13Index3;
  /**
   * Fields for attrs01010034Len42 skip slots 2 and 38. Every value still equals its position in
   * the array, not its place in this list of fields. For example, Index3 directly follows Index1
   * here, holds 3 and reads 16842923. Renumbering the fields to close the gaps would shift each
   * read onto a different id.
   */
  public static int attrs01010034Len42Index0;
  public static int attrs01010034Len42Index1;
  public static int attrs01010034Len42Index3;
  public static int attrs01010034Len42Index4;
  public static int attrs01010034Len42Index5;
  public static int attrs01010034Len42Index6;
  public static int attrs01010034Len42Index7;
  public static int attrs01010034Len42Index8;
  public static int attrs01010034Len42Index9;
  public static int attrs01010034Len42Index10;
  public static int attrs01010034Len42Index11;
  public static int attrs01010034Len42Index12;
  public static int attrs01010034Len42Index13;
  public static int attrs01010034Len42Index14;
  public static int attrs01010034Len42Index15;
  public static int attrs01010034Len42Index16;
  public static int attrs01010034Len42Index17;
  public static int attrs01010034Len42Index18;
  public static int attrs01010034Len42Index19;
  public static int attrs01010034Len42Index20;
  public static int attrs01010034Len42Index21;
  public static int attrs01010034Len42Index22;
  public static int attrs01010034Len42Index23;
  public static int attrs01010034Len42Index24;
  public static int attrs01010034Len42Index25;
  public static int attrs01010034Len42Index26;
  public static int attrs01010034Len42Index27;
  public static int attrs01010034Len42Index28;
  public static int attrs01010034Len42Index29;
  public static int attrs01010034Len42Index30;
  public static int attrs01010034Len42Index31;
  public static int attrs01010034Len42Index32;
  public static int attrs01010034Len42Index33;
  public static int attrs01010034Len42Index34;
  public static int attrs01010034Len42Index35;
  public static int attrs01010034Len42Index36;
  public static int attrs01010034Len42Index37;
  public static int attrs01010034Len42Index39;
  public static int attrs01010034Len42Index40;
  public static int attrs01010034Len42Index41;
  /**
   * All seven slots of attrs7f03009cLen7 are named. Slots 4 and 6 hold 2130903799 and 2130903821,
   * the same ids found at slots 1 and 2 of attrs7f03009bLen3. The same attribute is thus reached
   * through different index values depending on the array in use.
   */
  public static int attrs7f03009cLen7Index0;
  public static int attrs7f03009cLen7Index1;
  public static int attrs7f03009cLen7Index2;
  public static int attrs7f03009cLen7Index3;
  public static int attrs7f03009cLen7Index4;
  public static int attrs7f03009cLen7Index5;
  public static int attrs7f03009cLen7Index6;
  /**
   * Slots 0 to 2 of attrs7f0301c5Len3, whose ids 2130903493, 2130903495 and 2130903496 are not
   * consecutive. An index is a position, not an offset from the first id, so Index1 reads
   * 2130903495 and not 2130903494.
   */
  public static int attrs7f0301c5Len3Index0;
  public static int attrs7f0301c5Len3Index1;
  public static int attrs7f0301c5Len3Index2;
  /**
   * attrs7f0300bdLen2 holds 2130903229 and 2130903232. attrs7f0300beLen3 starts at 2130903230,
   * which lies between them in value. The two arrays are still separate, and their index fields
   * must not be mixed.
   */
  public static int attrs7f0300bdLen2Index0;
  public static int attrs7f0300bdLen2Index1;
  /**
   * Slot 1 of attrs7f0300beLen3 holds 2130903658, which is also the single id of attrs7f03026aLen1
   * at slot 0. Reading that attribute uses index 1 with the first array and index 0 with the
   * second.
   */
  public static int attrs7f0300beLen3Index0;
  public static int attrs7f0300beLen3Index1;
  public static int attrs7f0300beLen3Index2;
  /**
   * Slots of attrs7f030054Len2, holding 2130903124 and 2130903125. The name follows from the first
   * id: 2130903124 minus 0x7f030000 (2130903040) leaves 84, which is 0x54, giving 0x7f030054.
   */
  public static int attrs7f030054Len2Index0;
  public static int attrs7f030054Len2Index1;
  /**
   * attrs7f030054Len1 holds only 2130903124, the same id as slot 0 of the two-slot array with the
   * same prefix. Index 0 works on both arrays. Applying attrs7f030054Len2Index1 to this one-slot
   * array would throw ArrayIndexOutOfBoundsException.
   */
  public static int attrs7f030054Len1Index0;
  /**
   * Slots of attrs7f0301deLen2. Index0 reads 2130903518 and Index1 reads 2130903606, so the two
   * ids are far apart in value but adjacent in the array.
   */
  public static int attrs7f0301deLen2Index0;
  public static int attrs7f0301deLen2Index1;
  /**
   * All three slots of attrs01010109Len3 are named. Slots 0 and 1 hold the 0x0101 ids 16843017 and
   * 16843264, and slot 2 holds the 0x7f03 id 2130903450.
   */
  public static int attrs01010109Len3Index0;
  public static int attrs01010109Len3Index1;
  public static int attrs01010109Len3Index2;
  /**
   * Slots of attrs7f0301c2Len2, holding 2130903490 and 2130903494. The nearby ids 2130903493,
   * 2130903495 and 2130903496 belong to attrs7f0301c5Len3, so these indexes say nothing about that
   * array.
   */
  public static int attrs7f0301c2Len2Index0;
  public static int attrs7f0301c2Len2Index1;
  /**
   * The single slot of attrs01010220Len1, holding 16843296. That id also sits at slot 2 of
   * attrs010100daLen17, which has no index fields in this class.
   */
  public static int attrs01010220Len1Index0;
  /**
   * Fields for attrs010100d4Len21 name slots 0 to 16 and then 19 and 20. Slots 17 and 18 hold
   * 2130903801 and 2130903804. Index9 reads 2130903367, the same id that attrs010100d4Len8Index3
   * reaches in the eight-slot array. Index19 reads 2130903853.
   */
  public static int attrs010100d4Len21Index0;
  public static int attrs010100d4Len21Index1;
  public static int attrs010100d4Len21Index2;
  public static int attrs010100d4Len21Index3;
  public static int attrs010100d4Len21Index4;
  public static int attrs010100d4Len21Index5;
  public static int attrs010100d4Len21Index6;
  public static int attrs010100d4Len21Index7;
  public static int attrs010100d4Len21Index8;
  public static int attrs010100d4Len21Index9;
  public static int attrs010100d4Len21Index10;
  public static int attrs010100d4Len21Index11;
  public static int attrs010100d4Len21Index12;
  public static int attrs010100d4Len21Index13;
  public static int attrs010100d4Len21Index14;
  public static int attrs010100d4Len21Index15;
  public static int attrs010100d4Len21Index16;
  public static int attrs010100d4Len21Index19;
  public static int attrs010100d4Len21Index20;
  /**
   * Slots of attrs7f03009bLen3. Its first id, 2130903195, is one less than the first id of
   * attrs7f03009cLen7, but the two arrays share only their later ids, at different positions.
   */
  public static int attrs7f03009bLen3Index0;
  public static int attrs7f03009bLen3Index1;
  public static int attrs7f03009bLen3Index2;
  /**
   * Fields for attrs0101020dLen10 name slots 1 to 4 and 6 to 9, leaving 0 and 5 without a field.
   * The values equal the positions. Index6 holds 6 and reads 2130903772, the id that follows
   * 2130903716 at slot 5.
   */
  public static int attrs0101020dLen10Index1;
  public static int attrs0101020dLen10Index2;
  public static int attrs0101020dLen10Index3;
  public static int attrs0101020dLen10Index4;
  public static int attrs0101020dLen10Index6;
  public static int attrs0101020dLen10Index7;
  public static int attrs0101020dLen10Index8;
  public static int attrs0101020dLen10Index9;
  /**
   * All ten slots of attrs010101b7Len10 are named. Its slots 0 to 3 hold 16843191 through
   * 16843194. In attrs010100d4Len21 the same ids sit one place later, at slots 1 to 4, so an index
   * copied between the two arrays would be off by one.
   */
  public static int attrs010101b7Len10Index0;
  public static int attrs010101b7Len10Index1;
  public static int attrs010101b7Len10Index2;
  public static int attrs010101b7Len10Index3;
  public static int attrs010101b7Len10Index4;
  public static int attrs010101b7Len10Index5;
  public static int attrs010101b7Len10Index6;
  public static int attrs010101b7Len10Index7;
  public static int attrs010101b7Len10Index8;
  public static int attrs010101b7Len10Index9;
  /**
   * Fields for attrs010101e5Len12 name slots 0 to 6, 10 and 11. Index10 reads 2130903853 and
   * Index11 reads 2130903854. These are the same ids that attrs010100d4Len21Index19 and
   * attrs010100d4Len21Index20 reach at other positions.
   */
  public static int attrs010101e5Len12Index0;
  public static int attrs010101e5Len12Index1;
  public static int attrs010101e5Len12Index2;
  public static int attrs010101e5Len12Index3;
  public static int attrs010101e5Len12Index4;
  public static int attrs010101e5Len12Index5;
  public static int attrs010101e5Len12Index6;
  public static int attrs010101e5Len12Index10;
  public static int attrs010101e5Len12Index11;
  /**
   * These two index pairs have equal values. They serve attrs7f03007dLen2 and
   * attrs7f03007dLen2Alt, which hold the same two ids, 2130903165 and 2130904002, in separate
   * array objects. The Alt suffix keeps the names apart, and either pair reads the same ids from
   * either array.
   */
  public static int attrs7f03007dLen2Index0;
  public static int attrs7f03007dLen2Index1;
  public static int attrs7f03007dLen2AltIndex0;
  public static int attrs7f03007dLen2AltIndex1;
  /**
   * Slots of attrs7f0302f9Len2, holding 2130903801 and 2130903804. The same pair recurs inside
   * many larger arrays here, for example at slots 55 and 56 of attrs0101000eLen65 and slots 17 and
   * 18 of attrs010100d4Len21.
   */
  public static int attrs7f0302f9Len2Index0;
  public static int attrs7f0302f9Len2Index1;
  /**
   * Slots of attrs010104b6Len3. Slots 1 and 2, holding 16844159 and 2130903605, match those of
   * attrs01010034Len3, so Index1 and Index2 give the same ids in both arrays. Index0 does not: it
   * reads 16843958 here and 16842804 there.
   */
  public static int attrs010104b6Len3Index0;
  public static int attrs010104b6Len3Index1;
  public static int attrs010104b6Len3Index2;
  /**
   * Slots of attrs01010034Len3. Slot 0 holds 16842804, which is also slot 0 of every array whose
   * name starts with attrs01010034, as the naming by first id requires.
   */
  public static int attrs01010034Len3Index0;
  public static int attrs01010034Len3Index1;
  public static int attrs01010034Len3Index2;
  /**
   * Slots of attrs7f03029eLen3, whose three ids 2130903710, 2130903858 and 2130903952 are widely
   * spaced. Each index is again a plain position from 0 to 2.
   */
  public static int attrs7f03029eLen3Index0;
  public static int attrs7f03029eLen3Index1;
  public static int attrs7f03029eLen3Index2;
  /**
   * Single-slot arrays accept only index 0. attrs7f03026aLen1 holds 2130903658 here, and
   * attrs7f03005bLen1, named on the next line, holds 2130903131.
   */
  public static int attrs7f03026aLen1Index0;
  public static int attrs7f03005bLen1Index0;
  /**
   * All ten slots of attrs7f030101Len10 are named. The ids rise by one from 2130903297 to
   * 2130903301 and then jump to 2130903303. From Index5 on, a slot's id is the first id plus the
   * index plus one, so Index5 reads 2130903303, not 2130903302.
   */
  public static int attrs7f030101Len10Index0;
  public static int attrs7f030101Len10Index1;
  public static int attrs7f030101Len10Index2;
  public static int attrs7f030101Len10Index3;
  public static int attrs7f030101Len10Index4;
  public static int attrs7f030101Len10Index5;
  public static int attrs7f030101Len10Index6;
  public static int attrs7f030101Len10Index7;
  public static int attrs7f030101Len10Index8;
  public static int attrs7f030101Len10Index9;
  /**
   * All eight slots of attrs0101011fLen8 are named. Slot 0 matches slot 0 of attrs0101011fLen18,
   * but slot 1 already differs: 2130903074 here against 16843840 there.
   */
  public static int attrs0101011fLen8Index0;
  public static int attrs0101011fLen8Index1;
  public static int attrs0101011fLen8Index2;
  public static int attrs0101011fLen8Index3;
  public static int attrs0101011fLen8Index4;
  public static int attrs0101011fLen8Index5;
  public static int attrs0101011fLen8Index6;
  public static int attrs0101011fLen8Index7;
  /**
   * Fields for attrs01010095Len16 name slots 0 to 10, 12 and 14. Index12 reads 2130903438 and
   * Index14 reads 2130903901. Slots 11, 13 and 15 hold 16844165, 2130903447 and 2130903929 and
   * have no named index.
   */
  public static int attrs01010095Len16Index0;
  public static int attrs01010095Len16Index1;
  public static int attrs01010095Len16Index2;
  public static int attrs01010095Len16Index3;
  public static int attrs01010095Len16Index4;
  public static int attrs01010095Len16Index5;
  public static int attrs01010095Len16Index6;
  public static int attrs01010095Len16Index7;
  public static int attrs01010095Len16Index8;
  public static int attrs01010095Len16Index9;
  public static int attrs01010095Len16Index10;
  public static int attrs01010095Len16Index12;
  public static int attrs01010095Len16Index14;
  /**
   * The single slot of attrs7f030377Len1, holding 2130903927.
   */
  public static int attrs7f030377Len1Index0;
  /**
   * Fields for attrs0101000eLen65 name slots 0 to 54 and 57 to 64. Worked example: slots 5 to 15
   * hold the consecutive ids 2130903141 to 2130903151, so Index10 reads 2130903146. Slots 55 and
   * 56 hold 2130903801 and 2130903804, Index57 reads 2130903839, and Index64 names the last slot,
   * 2130903864.
   */
  public static int attrs0101000eLen65Index0;
  public static int attrs0101000eLen65Index1;
  public static int attrs0101000eLen65Index2;
  public static int attrs0101000eLen65Index3;
  public static int attrs0101000eLen65Index4;
  public static int attrs0101000eLen65Index5;
  public static int attrs0101000eLen65Index6;
  public static int attrs0101000eLen65Index7;
  public static int attrs0101000eLen65Index8;
  public static int attrs0101000eLen65Index9;
  public static int attrs0101000eLen65Index10;
  public static int attrs0101000eLen65Index11;
  public static int attrs0101000eLen65Index12;
  public static int attrs0101000eLen65Index13;
  public static int attrs0101000eLen65Index14;
  public static int attrs0101000eLen65Index15;
  public static int attrs0101000eLen65Index16;
  public static int attrs0101000eLen65Index17;
  public static int attrs0101000eLen65Index18;
  public static int attrs0101000eLen65Index19;
  public static int attrs0101000eLen65Index20;
  public static int attrs0101000eLen65Index21;
  public static int attrs0101000eLen65Index22;
  public static int attrs0101000eLen65Index23;
  public static int attrs0101000eLen65Index24;
  public static int attrs0101000eLen65Index25;
  public static int attrs0101000eLen65Index26;
  public static int attrs0101000eLen65Index27;
  public static int attrs0101000eLen65Index28;
  public static int attrs0101000eLen65Index29;
  public static int attrs0101000eLen65Index30;
  public static int attrs0101000eLen65Index31;
  public static int attrs0101000eLen65Index32;
  public static int attrs0101000eLen65Index33;
  public static int attrs0101000eLen65Index34;
  public static int attrs0101000eLen65Index35;
  public static int attrs0101000eLen65Index36;
  public static int attrs0101000eLen65Index37;
  public static int attrs0101000eLen65Index38;
  public static int attrs0101000eLen65Index39;
  public static int attrs0101000eLen65Index40;
  public static int attrs0101000eLen65Index41;
  public static int attrs0101000eLen65Index42;
  public static int attrs0101000eLen65Index43;
  public static int attrs0101000eLen65Index44;
  public static int attrs0101000eLen65Index45;
  public static int attrs0101000eLen65Index46;
  public static int attrs0101000eLen65Index47;
  public static int attrs0101000eLen65Index48;
  public static int attrs0101000eLen65Index49;
  public static int attrs0101000eLen65Index50;
  public static int attrs0101000eLen65Index51;
  public static int attrs0101000eLen65Index52;
  public static int attrs0101000eLen65Index53;
  public static int attrs0101000eLen65Index54;
  public static int attrs0101000eLen65Index57;
  public static int attrs0101000eLen65Index58;
  public static int attrs0101000eLen65Index59;
  public static int attrs0101000eLen65Index60;
  public static int attrs0101000eLen65Index61;
  public static int attrs0101000eLen65Index62;
  public static int attrs0101000eLen65Index63;
  public static int attrs0101000eLen65Index64;
  /**
   * Slot fields for attrs01010034Len3Alt. They hold the same 0, 1 and 2 as the attrs01010034Len3
   * fields. The Alt array contains 16842804, 2130903378 and 2130903379, so slots 1 and 2 read
   * different ids in the two arrays.
   */
  public static int attrs01010034Len3AltIndex0;
  public static int attrs01010034Len3AltIndex1;
  public static int attrs01010034Len3AltIndex2;
  /**
   * Arrays of ids begin here. Each array lists its ids in ascending numeric order, so any 0x0101
   * ids come before the 0x7f03 ids. Each name carries the first element in hex: attrs7f030041Len29
   * starts with 2130903105, which is 0x7f030000 plus 65, or 0x7f030041. This array has no index
   * fields in this class.
   */
  public static int[] attrs7f030041Len29;
  public static int[] attrs010100b3Len1;
  public static int[] attrs0101013fLen1;
  /**
   * The empty array. Its length is 0, so a loop over it does nothing and any indexed read throws
   * ArrayIndexOutOfBoundsException.
   */
  public static int[] noAttrs;
  /**
   * Shares its first two ids, 2130903105 and 2130903113, with attrs7f030041Len29. At slot 2 it
   * holds 2130903240, where the longer array holds 2130903114. The name prefix alone therefore
   * does not identify the contents.
   */
  public static int[] attrs7f030041Len6;
  public static int[] attrs7f03015dLen2;
  public static int[] attrs010100f2Len8;
  /**
   * attrs0101011cLen6 and attrs0101011cLen6Alt hold equal contents in two separate array objects.
   * Comparing them with == gives false, while java.util.Arrays.equals gives true.
   */
  public static int[] attrs0101011cLen6;
  /**
   * attrs010100d0Len2 and attrs010100d0Len2Alt both start with 16842960. They end with 16843161
   * and 2130903277 respectively. The Alt suffix separates arrays whose first id and length
   * coincide.
   */
  public static int[] attrs010100d0Len2;
  public static int[] attrs01010199Len4;
  public static int[] attrs010100d4Len8;
  public static int[] attrs7f030325Len4;
  public static int[] attrs7f030230Len2;
  public static int[] attrs01010119Len4;
  public static int[] attrs01010142Len4;
  public static int[] attrs01010034Len7;
  public static int[] attrs01010034Len22;
  /**
   * The longest array, 127 ids. Slot 0 is 16842839, which is 0x01010000 (16842752) plus 87, or
   * 0x01010057. After the two 0x0101 ids, slots 2 to 14 hold the consecutive ids 2130903040 to
   * 2130903052. 2130903053 does not appear, so slot 15 holds 2130903054.
   */
  public static int[] attrs01010057Len127;
  public static int[] attrs7f030042Len7;
  public static int[] attrs01010139Len9;
  public static int[] attrs7f03004bLen11;
  public static int[] attrs7f0301d0Len1;
  public static int[] attrs0101011fLen18;
  public static int[] attrs7f03002bLen1;
  public static int[] attrs0101013fLen13;
  public static int[] attrs01010034Len42;
  public static int[] attrs7f03009cLen7;
  public static int[] attrs7f0301c5Len3;
  public static int[] attrs7f0300bdLen2;
  public static int[] attrs7f0300beLen3;
  public static int[] attrs7f0300ccLen20;
  public static int[] attrs7f0301f8Len2;
  public static int[] attrs010101a5Len5;
  public static int[] attrs01010107Len4;
  /**
   * attrs010100c4Len110, attrs010100c4Len91 and attrs010100c4Len112 share the first id 16842948
   * and long common runs, such as 2130903546 to 2130903587. They differ elsewhere, and only the
   * length in each name tells them apart.
   */
  public static int[] attrs010100c4Len110;
  public static int[] attrs010100c4Len91;
  public static int[] attrs7f0300eeLen2;
  public static int[] attrs010100c4Len112;
  public static int[] attrs7f0301e7Len2;
  public static int[] attrs010100b3Len7;
  public static int[] attrs7f030039Len9;
  public static int[] attrs7f030037Len8;
  public static int[] attrs7f0300cbLen6;
  public static int[] attrs7f030054Len2;
  public static int[] attrs0101000eLen17;
  public static int[] attrs7f030054Len1;
  public static int[] attrs7f0301deLen2;
  public static int[] attrs7f03018fLen7;
  public static int[] attrs01010532Len10;
  public static int[] attrs01010109Len3;
  public static int[] attrs0101019dLen12;
  public static int[] attrs010101a5Len2;
  public static int[] attrs7f03002eLen9;
  public static int[] attrs7f0302b0Len4;
  public static int[] attrs0101031fLen18;
  /**
   * attrs0101031fLen20 and attrs0101031fLen20Alt agree in their first sixteen ids and differ only
   * at the end. Slots 16 to 19 hold 2130904011 to 2130904014 in the first array and 2130904010 to
   * 2130904013 in the Alt array.
   */
  public static int[] attrs0101031fLen20;
  public static int[] attrs7f030116Len12;
  public static int[] attrs0101031fLen20Alt;
  public static int[] attrs7f03019dLen10;
  public static int[] attrs010100c4Len68;
  public static int[] attrs010100afLen9;
  public static int[] attrs010100b3Len4;
  public static int[] attrs7f0301c2Len2;
  public static int[] attrs010102acLen2;
  public static int[] attrs7f030044Len4;
  public static int[] attrs7f030253Len5;
  public static int[] attrs01010220Len1;
  /**
   * attrs010100d4Len21 pairs with the index fields declared earlier under the same prefix.
   * attrs010100d4Len8 and attrs0101011fLen18 pair the same way. Arrays with no matching Index
   * field, such as attrs010100d4Len23, have no named slots in this class.
   */
  public static int[] attrs010100d4Len21;
  public static int[] attrs7f03009bLen3;
  public static int[] attrs0101020dLen10;
  public static int[] attrs010101b7Len10;
  public static int[] attrs010101e5Len12;
  public static int[] attrs7f03007dLen2;
  public static int[] attrs7f03007dLen2Alt;
  public static int[] attrs7f0302f9Len2;
  public static int[] attrs010104b6Len3;
  public static int[] attrs01010034Len3;
  public static int[] attrs7f0300bfLen2;
  public static int[] attrs7f03029eLen3;
  /**
   * attrs0101000eLen6 holds only 0x0101 ids: 16842766, 16842960, 16843156 and then 16843230 to
   * 16843232. attrs0101019dLen12 and attrs01010320Len11 likewise hold no 0x7f03 id.
   */
  public static int[] attrs0101000eLen6;
  public static int[] attrs01010002Len23;
  public static int[] attrs010100aeLen9;
  public static int[] attrs7f030280Len6;
  public static int[] attrs7f030031Len6;
  public static int[] attrs7f0302a8Len2;
  public static int[] attrs7f030035Len6;
  public static int[] attrs7f030125Len2;
  public static int[] attrs7f03035aLen3;
  /**
   * attrs7f03004bLen11Alt shares only its first two ids, 2130903115 and 2130903367, with
   * attrs7f03004bLen11. From slot 2 on, the contents differ.
   */
  public static int[] attrs7f03004bLen11Alt;
  public static int[] attrs7f0301a3Len2;
  public static int[] attrs010100d4Len23;
  public static int[] attrs7f0300bcLen2;
  public static int[] attrs7f030133Len12;
  public static int[] attrs01010176Len3;
  public static int[] attrs7f030324Len1;
  public static int[] attrs010100dcLen5;
  public static int[] attrs7f03026aLen1;
  public static int[] attrs7f03027dLen2;
  public static int[] attrs7f0302afLen2;
  public static int[] attrs010100c4Len12;
  public static int[] attrs7f0301caLen1;
  public static int[] attrs7f03005bLen1;
  public static int[] attrs010100daLen17;
  public static int[] attrs7f030101Len10;
  public static int[] attrs7f0300f6Len11;
  public static int[] attrs0101000eLen22;
  public static int[] attrs7f030310Len3;
  public static int[] attrs0101011fLen8;
  public static int[] attrs010100b2Len5;
  public static int[] attrs010100d0Len2Alt;
  public static int[] attrs0101011cLen6Alt;
  public static int[] attrs01010199Len1;
  public static int[] attrs7f030127Len1;
  public static int[] attrs01010124Len14;
  public static int[] attrs7f0303c2Len1;
  public static int[] attrs01010002Len3;
  public static int[] attrs7f03033eLen26;
  public static int[] attrs01010095Len16;
  public static int[] attrs7f030377Len1;
  public static int[] attrs0101000eLen65;
  /**
   * The array that the AltIndex fields address. Its ids 2130903378 and 2130903379 replace the
   * 16844159 and 2130903605 found in attrs01010034Len3.
   */
  public static int[] attrs01010034Len3Alt;
  public static int[] attrs010100afLen30;
  /**
   * attrs01010034Len7Alt shares only slot 0, 16842804, with attrs01010034Len7. The Alt array ends
   * with a 0x7f03 id, 2130903115, while attrs01010034Len7 holds only 0x0101 ids.
   */
  public static int[] attrs01010034Len7Alt;
  public static int[] attrs01010320Len11;
  public static int[] attrs010100d0Len11;
  public static int[] attrs7f0300edLen5;
  public static int[] attrs01010000Len5;
  public static int[] attrs010100d4Len3;
  public static int[] attrs010100c4Len1;
  public static int[] attrs010100d0Len3;

  static {
    // Index assignments come first and array assignments after. The order does not change any
    // result, because every right-hand side is a literal and no value here is computed from
    // another. The JVM runs the whole block once, under its class-initialization lock, before
    // other threads can read any field.
    attrs010100d4Len8Index0 = 0;
    attrs010100d4Len8Index1 = 1;
    attrs010100d4Len8Index2 = 2;
    attrs010100d4Len8Index3 = 3;
    attrs010100d4Len8Index4 = 4;
    attrs010100d4Len8Index5 = 5;
    attrs010100d4Len8Index6 = 6;
    attrs010100d4Len8Index7 = 7;
    attrs7f030230Len2Index0 = 0;
    attrs7f030230Len2Index1 = 1;
    attrs01010139Len9Index1 = 1;
    attrs01010139Len9Index2 = 2;
    attrs01010139Len9Index3 = 3;
    attrs01010139Len9Index4 = 4;
    attrs01010139Len9Index5 = 5;
    attrs01010139Len9Index6 = 6;
    attrs01010139Len9Index7 = 7;
    attrs01010139Len9Index8 = 8;
    attrs0101011fLen18Index0 = 0;
    attrs0101011fLen18Index1 = 1;
    attrs0101011fLen18Index2 = 2;
    attrs0101011fLen18Index3 = 3;
    attrs0101011fLen18Index4 = 4;
    attrs0101011fLen18Index5 = 5;
    attrs0101011fLen18Index6 = 6;
    attrs0101011fLen18Index7 = 7;
    attrs0101011fLen18Index8 = 8;
    attrs0101011fLen18Index9 = 9;
    attrs0101011fLen18Index10 = 10;
    attrs0101011fLen18Index11 = 11;
    attrs0101011fLen18Index12 = 12;
    attrs0101011fLen18Index13 = 13;
    attrs0101011fLen18Index14 = 14;
    attrs0101011fLen18Index15 = 15;
    attrs0101011fLen18Index16 = 16;
    // Slot 3 of attrs0101013fLen13 holds 2130903179. This literal must stay equal to the number in
    // the field name.
    attrs0101013fLen13Index3 = 3;
    attrs01010034Len42Index0 = 0;
    attrs01010034Len42Index1 = 1;
    attrs01010034Len42Index3 = 3;
    attrs01010034Len42Index4 = 4;
    attrs01010034Len42Index5 = 5;
    attrs01010034Len42Index6 = 6;
    attrs01010034Len42Index7 = 7;
    attrs01010034Len42Index8 = 8;
    attrs01010034Len42Index9 = 9;
    attrs01010034Len42Index10 = 10;
    attrs01010034Len42Index11 = 11;
    attrs01010034Len42Index12 = 12;
    attrs01010034Len42Index13 = 13;
    attrs01010034Len42Index14 = 14;
    attrs01010034Len42Index15 = 15;
    attrs01010034Len42Index16 = 16;
    attrs01010034Len42Index17 = 17;
    attrs01010034Len42Index18 = 18;
    attrs01010034Len42Index19 = 19;
    attrs01010034Len42Index20 = 20;
    attrs01010034Len42Index21 = 21;
    attrs01010034Len42Index22 = 22;
    attrs01010034Len42Index23 = 23;
    attrs01010034Len42Index24 = 24;
    attrs01010034Len42Index25 = 25;
    attrs01010034Len42Index26 = 26;
    attrs01010034Len42Index27 = 27;
    attrs01010034Len42Index28 = 28;
    attrs01010034Len42Index29 = 29;
    attrs01010034Len42Index30 = 30;
    attrs01010034Len42Index31 = 31;
    attrs01010034Len42Index32 = 32;
    attrs01010034Len42Index33 = 33;
    attrs01010034Len42Index34 = 34;
    attrs01010034Len42Index35 = 35;
    attrs01010034Len42Index36 = 36;
    attrs01010034Len42Index37 = 37;
    // Jumps from 37 to 39 because no field is declared for slot 38, which holds 2130903804.
    attrs01010034Len42Index39 = 39;
    attrs01010034Len42Index40 = 40;
    attrs01010034Len42Index41 = 41;
    attrs7f03009cLen7Index0 = 0;
    attrs7f03009cLen7Index1 = 1;
    attrs7f03009cLen7Index2 = 2;
    attrs7f03009cLen7Index3 = 3;
    attrs7f03009cLen7Index4 = 4;
    attrs7f03009cLen7Index5 = 5;
    attrs7f03009cLen7Index6 = 6;
    attrs7f0301c5Len3Index0 = 0;
    attrs7f0301c5Len3Index1 = 1;
    attrs7f0301c5Len3Index2 = 2;
    attrs7f0300bdLen2Index0 = 0;
    attrs7f0300bdLen2Index1 = 1;
    attrs7f0300beLen3Index0 = 0;
    attrs7f0300beLen3Index1 = 1;
    attrs7f0300beLen3Index2 = 2;
    attrs7f030054Len2Index0 = 0;
    attrs7f030054Len2Index1 = 1;
    attrs7f030054Len1Index0 = 0;
    attrs7f0301deLen2Index0 = 0;
    attrs7f0301deLen2Index1 = 1;
    attrs01010109Len3Index0 = 0;
    attrs01010109Len3Index1 = 1;
    attrs01010109Len3Index2 = 2;
    attrs7f0301c2Len2Index0 = 0;
    attrs7f0301c2Len2Index1 = 1;
    attrs01010220Len1Index0 = 0;
    attrs010100d4Len21Index0 = 0;
    attrs010100d4Len21Index1 = 1;
    attrs010100d4Len21Index2 = 2;
    attrs010100d4Len21Index3 = 3;
    attrs010100d4Len21Index4 = 4;
    attrs010100d4Len21Index5 = 5;
    attrs010100d4Len21Index6 = 6;
    attrs010100d4Len21Index7 = 7;
    attrs010100d4Len21Index8 = 8;
    attrs010100d4Len21Index9 = 9;
    attrs010100d4Len21Index10 = 10;
    attrs010100d4Len21Index11 = 11;
    attrs010100d4Len21Index12 = 12;
    attrs010100d4Len21Index13 = 13;
    attrs010100d4Len21Index14 = 14;
    attrs010100d4Len21Index15 = 15;
    attrs010100d4Len21Index16 = 16;
    // 19 follows 16 because slots 17 and 18 of attrs010100d4Len21 get no field.
    attrs010100d4Len21Index19 = 19;
    attrs010100d4Len21Index20 = 20;
    attrs7f03009bLen3Index0 = 0;
    attrs7f03009bLen3Index1 = 1;
    attrs7f03009bLen3Index2 = 2;
    // Starts at 1 and later skips 5, matching the declared fields of attrs0101020dLen10.
    attrs0101020dLen10Index1 = 1;
    attrs0101020dLen10Index2 = 2;
    attrs0101020dLen10Index3 = 3;
    attrs0101020dLen10Index4 = 4;
    attrs0101020dLen10Index6 = 6;
    attrs0101020dLen10Index7 = 7;
    attrs0101020dLen10Index8 = 8;
    attrs0101020dLen10Index9 = 9;
    attrs010101b7Len10Index0 = 0;
    attrs010101b7Len10Index1 = 1;
    attrs010101b7Len10Index2 = 2;
    attrs010101b7Len10Index3 = 3;
    attrs010101b7Len10Index4 = 4;
    attrs010101b7Len10Index5 = 5;
    attrs010101b7Len10Index6 = 6;
    attrs010101b7Len10Index7 = 7;
    attrs010101b7Len10Index8 = 8;
    attrs010101b7Len10Index9 = 9;
    attrs010101e5Len12Index0 = 0;
    attrs010101e5Len12Index1 = 1;
    attrs010101e5Len12Index2 = 2;
    attrs010101e5Len12Index3 = 3;
    attrs010101e5Len12Index4 = 4;
    attrs010101e5Len12Index5 = 5;
    attrs010101e5Len12Index6 = 6;
    // Jumps from 6 to 10. Slots 7 to 9 of attrs010101e5Len12 hold 2130903801, 2130903804 and
    // 2130903847 and get no field.
    attrs010101e5Len12Index10 = 10;
    attrs010101e5Len12Index11 = 11;
    attrs7f03007dLen2Index0 = 0;
    attrs7f03007dLen2Index1 = 1;
    // The Alt pair repeats 0 and 1, since attrs7f03007dLen2Alt has the same two-slot layout.
    attrs7f03007dLen2AltIndex0 = 0;
    attrs7f03007dLen2AltIndex1 = 1;
    attrs7f0302f9Len2Index0 = 0;
    attrs7f0302f9Len2Index1 = 1;
    attrs010104b6Len3Index0 = 0;
    attrs010104b6Len3Index1 = 1;
    attrs010104b6Len3Index2 = 2;
    attrs01010034Len3Index0 = 0;
    attrs01010034Len3Index1 = 1;
    attrs01010034Len3Index2 = 2;
    attrs7f03029eLen3Index0 = 0;
    attrs7f03029eLen3Index1 = 1;
    attrs7f03029eLen3Index2 = 2;
    attrs7f03026aLen1Index0 = 0;
    attrs7f03005bLen1Index0 = 0;
    attrs7f030101Len10Index0 = 0;
    attrs7f030101Len10Index1 = 1;
    attrs7f030101Len10Index2 = 2;
    attrs7f030101Len10Index3 = 3;
    attrs7f030101Len10Index4 = 4;
    attrs7f030101Len10Index5 = 5;
    attrs7f030101Len10Index6 = 6;
    attrs7f030101Len10Index7 = 7;
    attrs7f030101Len10Index8 = 8;
    attrs7f030101Len10Index9 = 9;
    attrs0101011fLen8Index0 = 0;
    attrs0101011fLen8Index1 = 1;
    attrs0101011fLen8Index2 = 2;
    attrs0101011fLen8Index3 = 3;
    attrs0101011fLen8Index4 = 4;
    attrs0101011fLen8Index5 = 5;
    attrs0101011fLen8Index6 = 6;
    attrs0101011fLen8Index7 = 7;
    attrs01010095Len16Index0 = 0;
    attrs01010095Len16Index1 = 1;
    attrs01010095Len16Index2 = 2;
    attrs01010095Len16Index3 = 3;
    attrs01010095Len16Index4 = 4;
    attrs01010095Len16Index5 = 5;
    attrs01010095Len16Index6 = 6;
    attrs01010095Len16Index7 = 7;
    attrs01010095Len16Index8 = 8;
    attrs01010095Len16Index9 = 9;
    attrs01010095Len16Index10 = 10;
    // 12 and then 14 follow 10, leaving slots 11 and 13 of attrs01010095Len16 without fields.
    attrs01010095Len16Index12 = 12;
    attrs01010095Len16Index14 = 14;
    attrs7f030377Len1Index0 = 0;
    attrs0101000eLen65Index0 = 0;
    attrs0101000eLen65Index1 = 1;
    attrs0101000eLen65Index2 = 2;
    attrs0101000eLen65Index3 = 3;
    attrs0101000eLen65Index4 = 4;
    attrs0101000eLen65Index5 = 5;
    attrs0101000eLen65Index6 = 6;
    attrs0101000eLen65Index7 = 7;
    attrs0101000eLen65Index8 = 8;
    attrs0101000eLen65Index9 = 9;
    attrs0101000eLen65Index10 = 10;
    attrs0101000eLen65Index11 = 11;
    attrs0101000eLen65Index12 = 12;
    attrs0101000eLen65Index13 = 13;
    attrs0101000eLen65Index14 = 14;
    attrs0101000eLen65Index15 = 15;
    attrs0101000eLen65Index16 = 16;
    attrs0101000eLen65Index17 = 17;
    attrs0101000eLen65Index18 = 18;
    attrs0101000eLen65Index19 = 19;
    attrs0101000eLen65Index20 = 20;
    attrs0101000eLen65Index21 = 21;
    attrs0101000eLen65Index22 = 22;
    attrs0101000eLen65Index23 = 23;
    attrs0101000eLen65Index24 = 24;
    attrs0101000eLen65Index25 = 25;
    attrs0101000eLen65Index26 = 26;
    attrs0101000eLen65Index27 = 27;
    attrs0101000eLen65Index28 = 28;
    attrs0101000eLen65Index29 = 29;
    attrs0101000eLen65Index30 = 30;
    attrs0101000eLen65Index31 = 31;
    attrs0101000eLen65Index32 = 32;
    attrs0101000eLen65Index33 = 33;
    attrs0101000eLen65Index34 = 34;
    attrs0101000eLen65Index35 = 35;
    attrs0101000eLen65Index36 = 36;
    attrs0101000eLen65Index37 = 37;
    attrs0101000eLen65Index38 = 38;
    attrs0101000eLen65Index39 = 39;
    attrs0101000eLen65Index40 = 40;
    attrs0101000eLen65Index41 = 41;
    attrs0101000eLen65Index42 = 42;
    attrs0101000eLen65Index43 = 43;
    attrs0101000eLen65Index44 = 44;
    attrs0101000eLen65Index45 = 45;
    attrs0101000eLen65Index46 = 46;
    attrs0101000eLen65Index47 = 47;
    attrs0101000eLen65Index48 = 48;
    attrs0101000eLen65Index49 = 49;
    attrs0101000eLen65Index50 = 50;
    attrs0101000eLen65Index51 = 51;
    attrs0101000eLen65Index52 = 52;
    attrs0101000eLen65Index53 = 53;
    attrs0101000eLen65Index54 = 54;
    // Jumps from 54 to 57, passing slots 55 and 56, which hold 2130903801 and 2130903804.
    attrs0101000eLen65Index57 = 57;
    attrs0101000eLen65Index58 = 58;
    attrs0101000eLen65Index59 = 59;
    attrs0101000eLen65Index60 = 60;
    attrs0101000eLen65Index61 = 61;
    attrs0101000eLen65Index62 = 62;
    attrs0101000eLen65Index63 = 63;
    attrs0101000eLen65Index64 = 64;
    attrs01010034Len3AltIndex0 = 0;
    attrs01010034Len3AltIndex1 = 1;
    attrs01010034Len3AltIndex2 = 2;
    // From here each field gets a newly allocated array. Initialization runs once per loaded
    // class, so each field keeps this one instance, and every reader gets the same reference.
    // Writing into an element therefore changes what every later reader sees.
    attrs7f030041Len29 = new int[] { 2130903105, 2130903113, 2130903114, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903325, 2130903342, 2130903343, 2130903367, 2130903460, 2130903467, 2130903473, 2130903474, 2130903477, 2130903491, 2130903509, 2130903624, 2130903711, 2130903758, 2130903766, 2130903767, 2130903857, 2130903861, 2130903951, 2130903963 };
    attrs010100b3Len1 = new int[] { 16842931 };
    attrs0101013fLen1 = new int[] { 16843071 };
    // An empty array literal with length 0. It is its own object, distinct from any other empty
    // array.
    noAttrs = new int[] {  };
    attrs7f030041Len6 = new int[] { 2130903105, 2130903113, 2130903240, 2130903460, 2130903861, 2130903963 };
    attrs7f03015dLen2 = new int[] { 2130903389, 2130903497 };
    attrs010100f2Len8 = new int[] { 16842994, 2130903160, 2130903161, 2130903612, 2130903613, 2130903707, 2130903817, 2130903819 };
    attrs0101011cLen6 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    attrs010100d0Len2 = new int[] { 16842960, 16843161 };
    attrs01010199Len4 = new int[] { 16843161, 16843849, 16843850, 16843851 };
    // A worked check of the naming. Slot 0 is 16842964, and 16842964 minus 0x01010000 (16842752)
    // is 212, or 0xd4, giving 0x010100d4. The array has eight ids, giving Len8.
    attrs010100d4Len8 = new int[] { 16842964, 16843919, 16844096, 2130903367, 2130903390, 2130903602, 2130903603, 2130903851 };
    attrs7f030325Len4 = new int[] { 2130903845, 2130903846, 2130903848, 2130903849 };
    attrs7f030230Len2 = new int[] { 2130903600, 2130903601 };
    attrs01010119Len4 = new int[] { 16843033, 2130903836, 2130903949, 2130903950 };
    attrs01010142Len4 = new int[] { 16843074, 2130903945, 2130903946, 2130903947 };
    attrs01010034Len7 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    attrs01010034Len22 = new int[] { 16842804, 2130903099, 2130903100, 2130903101, 2130903102, 2130903103, 2130903351, 2130903352, 2130903353, 2130903354, 2130903356, 2130903357, 2130903358, 2130903359, 2130903370, 2130903416, 2130903438, 2130903447, 2130903532, 2130903605, 2130903901, 2130903929 };
    attrs01010057Len127 = new int[] { 16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903077, 2130903079, 2130903080, 2130903081, 2130903082, 2130903098, 2130903136, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903163, 2130903164, 2130903194, 2130903203, 2130903248, 2130903249, 2130903250, 2130903251, 2130903252, 2130903253, 2130903254, 2130903261, 2130903262, 2130903269, 2130903295, 2130903339, 2130903340, 2130903341, 2130903344, 2130903346, 2130903361, 2130903362, 2130903364, 2130903365, 2130903366, 2130903473, 2130903488, 2130903608, 2130903609, 2130903610, 2130903611, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903735, 2130903736, 2130903737, 2130903757, 2130903759, 2130903771, 2130903773, 2130903774, 2130903775, 2130903793, 2130903796, 2130903797, 2130903798, 2130903829, 2130903830, 2130903868, 2130903912, 2130903914, 2130903915, 2130903916, 2130903918, 2130903919, 2130903920, 2130903921, 2130903924, 2130903925, 2130903965, 2130903966, 2130903968, 2130903969, 2130904006, 2130904015, 2130904016, 2130904017, 2130904018, 2130904019, 2130904020, 2130904021, 2130904022, 2130904023, 2130904024 };
    attrs7f030042Len7 = new int[] { 2130903106, 2130903117, 2130903119, 2130903475, 2130903666, 2130903717, 2130904005 };
    attrs01010139Len9 = new int[] { 16843065, 2130903465, 2130903492, 2130903676, 2130903810, 2130903812, 2130903976, 2130903979, 2130903981 };
    attrs7f03004bLen11 = new int[] { 2130903115, 2130903367, 2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903468, 2130903728, 2130903730, 2130903731 };
    attrs7f0301d0Len1 = new int[] { 2130903504 };
    attrs0101011fLen18 = new int[] { 16843039, 16843840, 2130903115, 2130903126, 2130903127, 2130903128, 2130903129, 2130903130, 2130903132, 2130903133, 2130903134, 2130903455, 2130903728, 2130903730, 2130903731, 2130903734, 2130903801, 2130903804 };
    attrs7f03002bLen1 = new int[] { 2130903083 };
    attrs0101013fLen13 = new int[] { 16843071, 16843072, 2130903178, 2130903179, 2130903180, 2130903184, 2130903185, 2130903188, 2130903286, 2130903287, 2130903289, 2130903290, 2130903292 };
    // Forty-two ids. Slot 2 holds 16842904 and slot 38 holds 2130903804; these are the two
    // positions that have no named index.
    attrs01010034Len42 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903197, 2130903198, 2130903201, 2130903202, 2130903204, 2130903205, 2130903206, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903219, 2130903220, 2130903221, 2130903223, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903380, 2130903466, 2130903478, 2130903482, 2130903782, 2130903801, 2130903804, 2130903814, 2130903926, 2130903930 };
    attrs7f03009cLen7 = new int[] { 2130903196, 2130903215, 2130903216, 2130903217, 2130903799, 2130903820, 2130903821 };
    attrs7f0301c5Len3 = new int[] { 2130903493, 2130903495, 2130903496 };
    attrs7f0300bdLen2 = new int[] { 2130903229, 2130903232 };
    attrs7f0300beLen3 = new int[] { 2130903230, 2130903658, 2130903800 };
    attrs7f0300ccLen20 = new int[] { 2130903244, 2130903245, 2130903293, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397, 2130903398, 2130903401, 2130903449, 2130903669, 2130903788, 2130903790, 2130903852, 2130903951, 2130903953, 2130903954, 2130903964 };
    attrs7f0301f8Len2 = new int[] { 2130903544, 2130903545 };
    attrs010101a5Len5 = new int[] { 16843173, 16843551, 16844359, 2130903084, 2130903528 };
    attrs01010107Len4 = new int[] { 16843015, 2130903158, 2130903165, 2130903166 };
    // Compared with attrs010100c4Len112, this array lacks 16843189, 16843190 and 2130903338. It
    // also ends with 2130904007, which the longer array does not hold.
    attrs010100c4Len110 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903089, 2130903121, 2130903122, 2130903123, 2130903190, 2130903275, 2130903276, 2130903350, 2130903418, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427, 2130903428, 2130903429, 2130903430, 2130903432, 2130903433, 2130903434, 2130903435, 2130903436, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903701, 2130903702, 2130903743, 2130903750, 2130903985, 2130903987, 2130904007 };
    attrs010100c4Len91 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903121, 2130903122, 2130903123, 2130903190, 2130903272, 2130903275, 2130903276, 2130903418, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427, 2130903428, 2130903429, 2130903430, 2130903432, 2130903433, 2130903434, 2130903435, 2130903436, 2130903538, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903599 };
    attrs7f0300eeLen2 = new int[] { 2130903278, 2130903755 };
    attrs010100c4Len112 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903089, 2130903121, 2130903122, 2130903123, 2130903190, 2130903275, 2130903276, 2130903338, 2130903350, 2130903418, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427, 2130903428, 2130903429, 2130903430, 2130903432, 2130903433, 2130903434, 2130903435, 2130903436, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903701, 2130903702, 2130903743, 2130903750, 2130903985, 2130903987 };
    attrs7f0301e7Len2 = new int[] { 2130903527, 2130903850 };
    attrs010100b3Len7 = new int[] { 16842931, 2130903541, 2130903542, 2130903543, 2130903588, 2130903597, 2130903598 };
    attrs7f030039Len9 = new int[] { 2130903097, 2130903319, 2130903320, 2130903321, 2130903322, 2130903323, 2130903324, 2130903326, 2130903327 };
    attrs7f030037Len8 = new int[] { 2130903095, 2130903096, 2130903120, 2130903247, 2130903355, 2130903454, 2130903828, 2130903933 };
    attrs7f0300cbLen6 = new int[] { 2130903243, 2130903367, 2130903399, 2130903466, 2130903814, 2130903818 };
    attrs7f030054Len2 = new int[] { 2130903124, 2130903125 };
    attrs0101000eLen17 = new int[] { 16842766, 2130903115, 2130903116, 2130903135, 2130903367, 2130903380, 2130903407, 2130903408, 2130903466, 2130903476, 2130903668, 2130903764, 2130903782, 2130903801, 2130903804, 2130903814, 2130904001 };
    attrs7f030054Len1 = new int[] { 2130903124 };
    attrs7f0301deLen2 = new int[] { 2130903518, 2130903606 };
    attrs7f03018fLen7 = new int[] { 2130903439, 2130903440, 2130903441, 2130903442, 2130903443, 2130903444, 2130903445 };
    attrs01010532Len10 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903437, 2130903446, 2130903447, 2130903448, 2130903992 };
    attrs01010109Len3 = new int[] { 16843017, 16843264, 2130903450 };
    attrs0101019dLen12 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    attrs010101a5Len2 = new int[] { 16843173, 16844052 };
    attrs7f03002eLen9 = new int[] { 2130903086, 2130903152, 2130903294, 2130903316, 2130903726, 2130903783, 2130903784, 2130903785, 2130904009 };
    attrs7f0302b0Len4 = new int[] { 2130903728, 2130903730, 2130903731, 2130903734 };
    attrs0101031fLen18 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903318, 2130903453, 2130903701, 2130903703, 2130903985, 2130903987 };
    attrs0101031fLen20 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903318, 2130903453, 2130903701, 2130903703, 2130903985, 2130903987, 2130904011, 2130904012, 2130904013, 2130904014 };
    attrs7f030116Len12 = new int[] { 2130903318, 2130903350, 2130903453, 2130903525, 2130903703, 2130903743, 2130903745, 2130903746, 2130903747, 2130903748, 2130903822, 2130903985 };
    attrs0101031fLen20Alt = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903318, 2130903453, 2130903701, 2130903703, 2130903985, 2130903987, 2130904010, 2130904011, 2130904012, 2130904013 };
    attrs7f03019dLen10 = new int[] { 2130903453, 2130903703, 2130903704, 2130903705, 2130903719, 2130903721, 2130903722, 2130903989, 2130903990, 2130903991 };
    // Unlike the other attrs010100c4 arrays, this one skips 2130903577 in its run from 2130903546.
    // Positions after that point therefore sit one earlier than a plain count from the run's start
    // would suggest.
    attrs010100c4Len68 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903121, 2130903122, 2130903123, 2130903190, 2130903275, 2130903276, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903667, 2130903671, 2130903675, 2130903679 };
    attrs010100afLen9 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130903343, 2130903345, 2130903672, 2130903813 };
    attrs010100b3Len4 = new int[] { 16842931, 16842996, 16842997, 16843137 };
    attrs7f0301c2Len2 = new int[] { 2130903490, 2130903494 };
    attrs010102acLen2 = new int[] { 16843436, 16843437 };
    attrs7f030044Len4 = new int[] { 2130903108, 2130903109, 2130903110, 2130903111 };
    attrs7f030253Len5 = new int[] { 2130903635, 2130903636, 2130903637, 2130903638, 2130903639 };
    attrs01010220Len1 = new int[] { 16843296 };
    attrs010100d4Len21 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903115, 2130903116, 2130903302, 2130903367, 2130903477, 2130903479, 2130903480, 2130903481, 2130903483, 2130903484, 2130903782, 2130903801, 2130903804, 2130903853, 2130903854 };
    attrs7f03009bLen3 = new int[] { 2130903195, 2130903799, 2130903821 };
    attrs0101020dLen10 = new int[] { 16843277, 2130903329, 2130903330, 2130903331, 2130903332, 2130903716, 2130903772, 2130904026, 2130904027, 2130904028 };
    attrs010101b7Len10 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130903502, 2130903511, 2130903512, 2130903519, 2130903520, 2130903524 };
    attrs010101e5Len12 = new int[] { 16843237, 2130903181, 2130903197, 2130903199, 2130903200, 2130903201, 2130903782, 2130903801, 2130903804, 2130903847, 2130903853, 2130903854 };
    // This line and the next fill attrs7f03007dLen2 and attrs7f03007dLen2Alt with the same two
    // literals. Each new expression creates its own array, so the two fields hold different
    // objects after initialization.
    attrs7f03007dLen2 = new int[] { 2130903165, 2130904002 };
    attrs7f03007dLen2Alt = new int[] { 2130903165, 2130904002 };
    attrs7f0302f9Len2 = new int[] { 2130903801, 2130903804 };
    attrs010104b6Len3 = new int[] { 16843958, 16844159, 2130903605 };
    attrs01010034Len3 = new int[] { 16842804, 16844159, 2130903605 };
    attrs7f0300bfLen2 = new int[] { 2130903231, 2130903526 };
    attrs7f03029eLen3 = new int[] { 2130903710, 2130903858, 2130903952 };
    attrs0101000eLen6 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    attrs01010002Len23 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903085, 2130903279, 2130903483, 2130903484, 2130903718, 2130903811, 2130903971 };
    attrs010100aeLen9 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903763, 2130903855 };
    attrs7f030280Len6 = new int[] { 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685 };
    attrs7f030031Len6 = new int[] { 2130903089, 2130903350, 2130903700, 2130903702, 2130903743, 2130903985 };
    attrs7f0302a8Len2 = new int[] { 2130903720, 2130903723 };
    attrs7f030035Len6 = new int[] { 2130903093, 2130903317, 2130903538, 2130903686, 2130903701, 2130903815 };
    attrs7f030125Len2 = new int[] { 2130903333, 2130903539 };
    attrs7f03035aLen3 = new int[] { 2130903898, 2130903899, 2130903900 };
    attrs7f03004bLen11Alt = new int[] { 2130903115, 2130903367, 2130903501, 2130903506, 2130903507, 2130903510, 2130903522, 2130903523, 2130903524, 2130903531, 2130903673 };
    attrs7f0301a3Len2 = new int[] { 2130903459, 2130903674 };
    attrs010100d4Len23 = new int[] { 16842964, 16842973, 16843039, 2130903367, 2130903459, 2130903501, 2130903503, 2130903505, 2130903506, 2130903507, 2130903508, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903521, 2130903524, 2130903673, 2130903801, 2130903804 };
    attrs7f0300bcLen2 = new int[] { 2130903228, 2130903897 };
    attrs7f030133Len12 = new int[] { 2130903347, 2130903348, 2130903349, 2130903604, 2130903663, 2130903670, 2130903706, 2130903714, 2130903724, 2130903972, 2130903973, 2130903974 };
    attrs01010176Len3 = new int[] { 16843126, 16843465, 2130903725 };
    attrs7f030324Len1 = new int[] { 2130903844 };
    attrs010100dcLen5 = new int[] { 16842972, 16843551, 2130903577, 2130903701, 2130904007 };
    attrs7f03026aLen1 = new int[] { 2130903658 };
    attrs7f03027dLen2 = new int[] { 2130903677, 2130904004 };
    attrs7f0302afLen2 = new int[] { 2130903727, 2130903733 };
    attrs010100c4Len12 = new int[] { 16842948, 16842987, 16842993, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903540, 2130903781, 2130903827, 2130903837 };
    attrs7f0301caLen1 = new int[] { 2130903498 };
    attrs7f03005bLen1 = new int[] { 2130903131 };
    attrs010100daLen17 = new int[] { 16842970, 16843039, 16843296, 16843364, 2130903233, 2130903270, 2130903334, 2130903456, 2130903485, 2130903537, 2130903768, 2130903769, 2130903791, 2130903792, 2130903856, 2130903865, 2130904008 };
    // The run skips 2130903302. That gap is why slots 5 to 9 hold their index plus one above the
    // first id.
    attrs7f030101Len10 = new int[] { 2130903297, 2130903298, 2130903299, 2130903300, 2130903301, 2130903303, 2130903304, 2130903305, 2130903306, 2130903307 };
    attrs7f0300f6Len11 = new int[] { 2130903286, 2130903287, 2130903288, 2130903289, 2130903290, 2130903291, 2130903292, 2130903801, 2130903804, 2130903853, 2130903854 };
    attrs0101000eLen22 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130903457, 2130903458, 2130903529, 2130903530, 2130903934, 2130903935, 2130903936, 2130903937, 2130903938, 2130903942, 2130903943, 2130903944, 2130903948, 2130903976, 2130903977, 2130903978, 2130903980 };
    attrs7f030310Len3 = new int[] { 2130903824, 2130903825, 2130903826 };
    attrs0101011fLen8 = new int[] { 16843039, 2130903074, 2130903090, 2130903112, 2130903115, 2130903116, 2130903367, 2130903664 };
    attrs010100b2Len5 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130903758 };
    attrs010100d0Len2Alt = new int[] { 16842960, 2130903277 };
    attrs0101011cLen6Alt = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    attrs01010199Len1 = new int[] { 16843161 };
    attrs7f030127Len1 = new int[] { 2130903335 };
    attrs01010124Len14 = new int[] { 16843044, 16843045, 16843074, 2130903816, 2130903835, 2130903866, 2130903867, 2130903869, 2130903939, 2130903940, 2130903941, 2130903975, 2130903982, 2130903983 };
    attrs7f0303c2Len1 = new int[] { 2130904002 };
    attrs01010002Len3 = new int[] { 16842754, 16842994, 16843087 };
    attrs7f03033eLen26 = new int[] { 2130903870, 2130903871, 2130903872, 2130903873, 2130903874, 2130903875, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880, 2130903881, 2130903882, 2130903883, 2130903884, 2130903885, 2130903886, 2130903887, 2130903888, 2130903889, 2130903890, 2130903891, 2130903892, 2130903894, 2130903895, 2130903896 };
    attrs01010095Len16 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903438, 2130903447, 2130903901, 2130903929 };
    attrs7f030377Len1 = new int[] { 2130903927 };
    // Sixty-five ids. Slots 55 and 56 hold 2130903801 and 2130903804, between 2130903762 at slot
    // 54 and 2130903839 at slot 57.
    attrs0101000eLen65 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903308, 2130903309, 2130903310, 2130903311, 2130903312, 2130903313, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903391, 2130903461, 2130903462, 2130903463, 2130903464, 2130903469, 2130903470, 2130903471, 2130903472, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903752, 2130903753, 2130903754, 2130903760, 2130903761, 2130903762, 2130903801, 2130903804, 2130903839, 2130903840, 2130903841, 2130903842, 2130903843, 2130903862, 2130903863, 2130903864 };
    attrs01010034Len3Alt = new int[] { 16842804, 2130903378, 2130903379 };
    attrs010100afLen30 = new int[] { 16842927, 16843072, 2130903159, 2130903241, 2130903242, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903624, 2130903625, 2130903665, 2130903673, 2130903708, 2130903709, 2130903758, 2130903857, 2130903859, 2130903860, 2130903951, 2130903955, 2130903956, 2130903957, 2130903958, 2130903959, 2130903960, 2130903961, 2130903962 };
    attrs01010034Len7Alt = new int[] { 16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903115 };
    attrs01010320Len11 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840 };
    attrs010100d0Len11 = new int[] { 16842960, 2130903104, 2130903273, 2130903274, 2130903363, 2130903539, 2130903698, 2130903743, 2130903838, 2130903984, 2130903986 };
    attrs7f0300edLen5 = new int[] { 2130903277, 2130903777, 2130903778, 2130903779, 2130903780 };
    attrs01010000Len5 = new int[] { 16842752, 16842970, 2130903729, 2130903732, 2130903931 };
    attrs010100d4Len3 = new int[] { 16842964, 2130903115, 2130903116 };
    attrs010100c4Len1 = new int[] { 16842948 };
    // The static block ends with this assignment. Once it completes, class initialization finishes
    // and reads of any field no longer wait on it.
    attrs010100d0Len3 = new int[] { 16842960, 16842994, 16842995 };
  }
}
