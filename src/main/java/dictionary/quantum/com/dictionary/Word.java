/*
 * Holds one search result: two strings and the favorite flag, where the column each string holds
 * depends on the tab that built it.
 */
package dictionary.quantum.com.dictionary;

public class Word {
    private String word1;
    private String word2;
    private Boolean check;

    public Word(String word1, String word2, Boolean bool) {
       this.word1 = word1;
       this.word2 = word2;
       this.check = bool;
    }

    public String getWord1() {
        return this.word1;
    }

    public String getWord2() {
        return this.word2;
    }

    public Boolean getCheck() { return check; }
}
