package uz.agr.sdk.core.model.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Single
import uz.agr.sdk.core.entity.card.CardInfo

@Dao
interface CardInfoDao {

    /**
     * REPLACE drops any row with the same primary key before inserting; the new rowid is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCard(cardInfo: CardInfo): Long

    @Query("DELETE  FROM card_info")
    fun deleteAllCards()

    @Delete
    fun deleteCard(cardInfo: CardInfo)

    @Update
    fun updateCard(cardInfo: CardInfo)

    @Update
    fun updateCards(cardsInfo: List<CardInfo>)

    /**
     * Changes only status; an unknown id updates nothing and raises no error.
     */
    @Query("UPDATE card_info SET status =:status WHERE id=:id")
    fun updateCardStatus(id: String, status: Int)

    /**
     * Null when no row has this id.
     */
    @Query("SELECT *  FROM card_info WHERE id=:id")
    fun getCardById(id: String): CardInfo?

    @Query("SELECT id  FROM card_info")
    fun getAllCardsIds(): Single<List<String>>

    /**
     * An empty list means no card with this hash exists.
     */
    @Query("SELECT *  FROM card_info WHERE cardHash=:hash")
    fun checkIsCardExists(hash: String): Single<List<CardInfo>>

    @Query("SELECT *  FROM card_info")
    fun getAllCards(): Single<List<CardInfo>>
}
