/*
 * Read-only pair returned by InsertCoin: the coin checker's verdict and the machine's total credit
 * after that coin was handled.
 */
package types;

public class CoinResultCredit {

    private CoinResult coinResult;
    private int credit;

    public CoinResultCredit(CoinResult coinResult, int credit) {
        this.coinResult = coinResult;
        this.credit = credit;
    }

    public CoinResult getCoinResult() {
        return coinResult;
    }

    public int getCredit() {
        return credit;
    }
}
