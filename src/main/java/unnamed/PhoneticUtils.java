/*
 * Phoneme codes of the speech evaluation result (ARPAbet letters, e.g. "ih", "th") as IPA symbols
 * between slashes; an unknown code is shown as it came.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PhoneticUtils {
    private static final Map<String, String> IPA = new HashMap<>();

    static {
        String[] pairs = ("aa ɑː ae æ ah ʌ ao ɔː aw aʊ ax ə ay aɪ eh e er ɜː ey eɪ ih ɪ iy iː ow əʊ oy ɔɪ uh ʊ uw uː "
                + "b b ch tʃ d d dh ð f f g ɡ hh h jh dʒ k k l l m m n n ng ŋ p p r r s s sh ʃ t t th θ v v w w y j z z zh ʒ").split(" ");
        for (int i = 0; i < pairs.length; i += 2) IPA.put(pairs[i], pairs[i + 1]);
    }

    public static String toSymbol(String phoneme) {
        String ipa = IPA.get(phoneme.toLowerCase(Locale.ROOT).replaceAll("[0-9]", ""));
        return "/" + (ipa == null ? phoneme : ipa) + "/";
    }
}
