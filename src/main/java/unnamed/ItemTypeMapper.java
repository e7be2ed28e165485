/*
 * Pure static lookup with no state; the result depends only on the argument.
 */
package unnamed;

public final class ItemTypeMapper {

    // Folds related codes into one group, then maps the group to a value from 1 to 5.
    public static int mapCode(int code) {
        int result = 3;
        // The first pass rewrites aliases to a representative code; for example, 45 becomes 3, 41
        // becomes 15 and 36 becomes 25, while unlisted codes such as 0 or 99 pass through
        // unchanged.
        switch (code) {
            case 1:
            case 2:
                code = 1;
                break;
            case 3:
            case 45:
                code = 3;
                break;
            case 4:
            case 40:
                code = 4;
                break;
            case 11:
            case 12:
                code = 11;
                break;
            case 13:
            case 14:
            case 42:
            case 46:
                code = 13;
                break;
            case 15:
            case 16:
            case 41:
            case 43:
                code = 15;
                break;
            case 20:
            case 21:
            case 22:
                code = 20;
                break;
            case 25:
            case 32:
            case 36:
                code = 25;
                break;
            case 27:
            case 28:
                code = 27;
                break;
            case 29:
            case 33:
                code = 29;
                break;
            case 30:
            case 34:
            case 44:
                code = 30;
                break;
            case 37:
            case 38:
            case 39:
            case 47:
                code = 37;
                break;
            default:
                break;
        }

        // The second pass starts from result 3, which the middle group keeps. Traced: 2 becomes 1
        // and gives 5; 45 becomes 3 and gives 3; 41 becomes 15 and gives 4; 28 becomes 27 and
        // gives 2; 36 becomes 25, which is unlisted here, so it gives 1, as do 99 and negative
        // codes.
        switch (code) {
            case 0:
            case 1:
                result = 5;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 17:
            case 18:
            case 35:
            case 37:
                break;
            case 8:
            case 10:
            case 13:
            case 15:
                result = 4;
                break;
            case 19:
            case 20:
            case 23:
            case 24:
            case 26:
            case 27:
                result = 2;
                break;
            default:
                result = 1;
                break;
        }

        return result;
    }
}
