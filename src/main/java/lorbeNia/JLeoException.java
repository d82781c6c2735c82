/*
 * Unchecked exception that only passes its message to RuntimeException.
 */
package lorbeNia;

// 例外処理のクラス
public class JLeoException extends RuntimeException
{
  public JLeoException(String s) {
    super(s);
  }
}
