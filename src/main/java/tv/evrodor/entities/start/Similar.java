/*
 * An empty type with no fields or methods; its instances carry no data.
 */
package tv.evrodor.entities.start;

public class Similar {
}
