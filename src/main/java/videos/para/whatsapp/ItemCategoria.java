/*
 * Holds one category row: an id, a display name and a type, where FragmentCategorias uses 0 for
 * section headers and 1 for clickable categories. It travels through a Parcel by writing id, name
 * and type in that order and reading them back in the same order.
 */
package videos.para.whatsapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ItemCategoria implements Parcelable, Serializable {
    private final int id;
    private final String nome;
    private final int type;
    private int selected = 0;

    public ItemCategoria(int id, String nome, int type) {
        this.id = id;
        this.nome = nome;
        this.type = type;
    }

    public int getId() {
        return this.id;
    }

    public String getNome() {
        return this.nome;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.nome);
        out.writeInt(this.type);
    }

    /**
     * Must read fields in exactly the order writeToParcel wrote them.
     */
    public ItemCategoria(Parcel in) {
        this.id = in.readInt();
        this.nome = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<ItemCategoria> CREATOR = new Creator<ItemCategoria>() {
        @Override
        public ItemCategoria createFromParcel(Parcel in) {
            return new ItemCategoria(in);
        }

        @Override
        public ItemCategoria[] newArray(int size) {
            return new ItemCategoria[size];
        }
    };
}
