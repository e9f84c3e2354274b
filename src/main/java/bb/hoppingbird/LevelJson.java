package bb.hoppingbird;

/**
 * Holds one level entry read from the level selection JSON file,
 * so its values can be used through field names instead of
 * JSONObject methods.
 */

public class LevelJson {
public String Level="";
/**
 * Layout units, scaled by the screen factor before positioning.
 */
public float Xcord = 0;
public float Ycord = 0;
public String Star = "";
}
