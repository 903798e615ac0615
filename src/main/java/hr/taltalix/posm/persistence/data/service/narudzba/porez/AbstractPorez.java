/*
 * Base tax entry holding a rate, a base and an amount, with factories for the two Money kinds and
 * an XML rendering. The rate is fixed, while base and amount stay writable so subclasses can
 * reverse them in storno. toString rereads a classpath template on each call and fills its
 * placeholders from the three values.
 */
package hr.taltalix.posm.persistence.data.service.narudzba.porez;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import hr.taltalix.posm.fiscal.util.AppUtils;
import hr.taltalix.posm.persistence.db.util.Money;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractPorez<T > implements Porez<T>, Serializable
{
    protected final Logger logger = LoggerFactory.getLogger(getClass().toString());

    private final T stopa;
    /**
     * Not final, so storno in a subclass can replace it with a negated value; the same holds for
     * iznos below.
     */
    protected T osnovica;
    protected T iznos;

    /**
     * A null argument throws NullPointerException carrying the given message.
     */
    protected AbstractPorez(T stopa, T osnovica, T iznos)
    {
        this.stopa = Preconditions.checkNotNull(stopa, "Stopa je NULL.");
        this.osnovica = Preconditions.checkNotNull(osnovica, "Osnovica je NULL.");
        this.iznos = Preconditions.checkNotNull(iznos, "Iznos je NULL.");
    }

    /**
     * PdvPorez has a package-private constructor, so code outside this package creates it through
     * this factory.
     */
    public static Porez<Money> createPdv(Money stopa, Money osnovica, Money iznos)
    {
        return new PdvPorez(stopa, osnovica, iznos);
    }

    public static Porez<Money> createPpot(Money stopa, Money osnovica, Money iznos)
    {
        return new PpotPorez(stopa, osnovica, iznos);
    }

    public T getStopa()
    {
        return stopa;
    }

    public T getOsnovica()
    {
        return osnovica;
    }

    public T getIznos()
    {
        return iznos;
    }

    @Override
    public boolean equals(Object o)
    {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AbstractPorez that = (AbstractPorez) o;

        // Equality and hashCode use only the runtime class and stopa, so two PDV entries at the
        // same rate but with different bases or amounts are equal.
        if (!stopa.equals(that.stopa)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        return stopa.hashCode();
    }

    @Override
    public String toString()
    {
        String template;
        try
        {
            template = this.getTemplate();
        } catch (IOException e)
        {
            e.printStackTrace();
            // An unreadable template becomes an unchecked exception, since toString cannot declare
            // IOException.
            throw Throwables.propagate(e);
        }

        // For a type argument other than Money, the template is returned with its placeholders
        // left unfilled.
        if(this.stopa instanceof Money && this.osnovica instanceof Money && this.iznos instanceof Money)
        {
            template = template.replace("$STOPA$",((Money)stopa).toPlainNumberString());
            template = template.replace("$OSNOVICA$",((Money)osnovica).toPlainNumberString());
            template = template.replace("$IZNOS$",((Money)iznos).toPlainNumberString());
        }

        return template;
    }

    protected String getTemplate() throws IOException
    {
        try (InputStream stream = AppUtils.getStreamFromStringPath(getClass(), "/fiskalizacija_template/porez_template.xml"))
        {
            return IOUtils.toString(stream);
        }
    }

    public abstract String getNaziv();

    public abstract void storno();
}
